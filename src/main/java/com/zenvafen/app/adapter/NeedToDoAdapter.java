package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvafen.app.R;
import com.zenvafen.app.data.NeedToDoInfo;

import java.util.List;

/**
 * The to-do groups of MessageHeaderListAdapter, each with an arrow that folds or unfolds its
 * items: a tap tells the FoldInterface the group's place and the fold it asks for, and the holder
 * of the list sets it and redraws.
 */
public class NeedToDoAdapter extends MessageHeaderListAdapter {

    public interface FoldInterface {
        void foldClick(int position, boolean fold);
    }

    private final List<NeedToDoInfo> needToDoInfos;
    private FoldInterface foldInterface;

    public NeedToDoAdapter(Context context, List<NeedToDoInfo> needToDoInfos) {
        super(context, needToDoInfos);
        this.needToDoInfos = needToDoInfos;
    }

    public void setFoldInterface(FoldInterface foldInterface) {
        this.foldInterface = foldInterface;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final boolean fold = needToDoInfos.get(position).isFold();
        ImageView ivFold = view.findViewById(R.id.ivFold);
        ivFold.setVisibility(View.VISIBLE);
        ivFold.setImageResource(fold ? R.drawable.arrow_right : R.drawable.arrow_down);
        ivFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foldInterface != null) {
                    foldInterface.foldClick(position, !fold);
                }
            }
        });
        if (fold) {
            view.findViewById(R.id.v1).setVisibility(View.GONE);
            view.findViewById(R.id.lvChild).setVisibility(View.GONE);
        }
        return view;
    }
}
