/*
 * Gives paginated list screens a custom title bar: on creation the window requests a custom title
 * feature, loads the subclass layout and shows the subclass title string with a back button that
 * closes the screen. Subclasses supply the layout and title resources, and the search variant
 * swaps the bar layout and leaves the title text unset.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.lorrevio.activity.network.PaginationActivity;

public abstract class ZyzPaginationActivity<T> extends PaginationActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(getLayoutResID());
        setTitle(getString(getTitleRes()));
    }

    protected void setTitle(String title) {
        setTitle(title, true, false);
    }

    protected void setTitle(String title, boolean isShowBack, boolean issearh) {
        if (issearh) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.shear_bar);
        } else {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
            BaseTextView titleView = (BaseTextView) findViewById(R.id.title_bar_title);
            titleView.setText(title);
        }
        // The chosen bar is inflated by setFeatureInt, so the back button can only be looked up
        // after that call.
        ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
        if (isShowBack) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            back.setVisibility(View.INVISIBLE);
        }

    }

    protected abstract int getTitleRes();
}
