// Stand-in for kankan.wheel.widget.adapters.AbstractWheelTextAdapter of android-wheel (not served by
// Maven Central): a wheel adapter whose item views are inflated from one layout resource; a view that
// is a TextView shows getItemText, a subclass fills other layouts itself.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected Context context;

    private final int itemResource;

    private final DataSetObservable observers = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The item's view: convertView when given, else a new one from the item resource.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(getItemText(index));
        }
        return view;
    }

    /**
     * The wheel showing this adapter registers here to hear of data changes.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    protected void notifyDataChangedEvent() {
        observers.notifyChanged();
    }
}
