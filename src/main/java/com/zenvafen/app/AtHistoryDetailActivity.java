/*
 * Shows one sign-in record: an image, a time and an address. The static show method packs the
 * three values into an Intent under private keys and starts the activity. init, run after the
 * views are bound, reads the same keys back and fills the views. The image is fetched only when
 * the application is not the Yanshi build.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.ImageCache;

public class AtHistoryDetailActivity extends AppBackTitleActivity {

    /**
     * These keys are the only link between show and init; changing one side alone leaves the views
     * empty.
     */
    private static final String KEY_IMG_URL = "KEY_IMG_URL";
    private static final String KEY_TIME = "KEY_TIME";
    private static final String KEY_ADDRESS = "KEY_ADDRESS";

    /**
     * Any of the three values may be null; getStringExtra then gives null back in init.
     */
    public static void show(Context context, String imgUrl, String time, String address) {
        Intent intent = new Intent(context, AtHistoryDetailActivity.class);

        intent.putExtra(KEY_IMG_URL, imgUrl);
        intent.putExtra(KEY_TIME, time);
        intent.putExtra(KEY_ADDRESS, address);

        context.startActivity(intent);
    }

    @Bind(R.id.headImg)
    ImageView headImg;
    @Bind(R.id.timeTv)
    TextView timeTv;
    @Bind(R.id.addressTv)
    TextView addressTv;

    @Override
    protected int getContentView() {
        return R.layout.activity_at_history_detail;
    }

    @Override
    protected void init() {
        // In the Yanshi build the image is never requested, so headImg keeps whatever the layout
        // gives it.
        if (!MainApplication.getInstance().isYanshiApp()) {
            ImageCache.getImage(this.getIntent().getStringExtra(KEY_IMG_URL), headImg);
        }
        // Each value is read from the Intent that started the activity, so a restart with the same
        // Intent shows the same record.
        timeTv.setText(this.getIntent().getStringExtra(KEY_TIME));
        addressTv.setText(this.getIntent().getStringExtra(KEY_ADDRESS));
    }
}
