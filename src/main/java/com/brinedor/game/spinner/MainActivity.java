/*
 * Sets up the main screen: the saved spinner index picks a SpinnerInfo for the FingerSpinnerView,
 * and the rpm label mirrors the speeds the view reports through its listener. A row of 64 dp
 * thumbnails, one per entry of spinners, lets the user pick another; a tap saves the index, swaps
 * the view's data and logs an event. onCreate requests an interstitial and onDestroy releases it.
 * onPause ends the analytics session that onResume begins and stops the spinner.
 */
package com.brinedor.game.spinner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.game.spinner.ad.AdInterstitialManagerFactory;

/**
 * Launcher: the chosen spinner, its speed readout and the spinners to choose from.
 */
public class MainActivity extends Activity {

    /**
     * The array position is the index AppSetting stores, so reordering entries changes which
     * spinner a saved index opens, and removing one can leave a saved index past the end.
     */
    static final SpinnerInfo[] spinners = {
            new SpinnerInfo(R.drawable.spinner_red, R.drawable.spinner_center, R.drawable.spinner_red, 0.3f, R.raw.spin),
            new SpinnerInfo(R.drawable.spinner_blue, R.drawable.spinner_center, R.drawable.spinner_blue, 0.4f, R.raw.spin),
    };

    private FingerSpinnerView spinnerView;
    private TextView txtSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtSpeed = findViewById(R.id.txt_speed);
        txtSpeed.setTypeface(Utils.getRighteousTypeFace(this));
        txtSpeed.setText("0 rpm");
        spinnerView = findViewById(R.id.spinner_view);
        // The saved index is used directly, with no bounds check, so it must stay below
        // spinners.length.
        spinnerView.setData(spinners[AppSetting.getSelectedSpinner(this)]);
        // Not the activity itself: Listener's onStart and onStop would override its lifecycle.
        spinnerView.setListener(new FingerSpinnerView.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRefreshSpeed(int rotateSpeed) {
                // Shows the whole rpm value as reported, so 120 gives "120 rpm".
                txtSpeed.setText(rotateSpeed + " rpm");
            }
        });

        LinearLayout thumbs = findViewById(R.id.layout_thumbs);
        int size = Utils.dp2Px(this, 64);
        for (int i = 0; i < spinners.length; i++) {
            // A final copy of i for the anonymous listener, so each thumbnail keeps its own index.
            final int index = i;
            ImageView thumb = new ImageView(this);
            thumb.setImageResource(spinners[i].getImgThumb());
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the choice here is what makes the next launch open on it, as
                    // MainActivityTest checks.
                    AppSetting.selectSpinner(MainActivity.this, index);
                    spinnerView.setData(spinners[index]);
                    AnalysisUtils.logEvent("select_spinner", "index", index);
                }
            });
            thumbs.addView(thumb, new LinearLayout.LayoutParams(size, size));
        }

        // The tests see this ad shown only once the main looper runs, and not at all if onDestroy
        // comes first.
        AdInterstitialManagerFactory.instance(this).showAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisUtils.onStartSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisUtils.onEndSession(this);
        // Halts the spin when the screen is left; the tests expect speed 0 and a frozen rotation
        // afterwards.
        spinnerView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial so that a load finishing after this point is not shown.
        AdInterstitialManagerFactory.instance(this).destory();
    }
}
