/*
 * Base for HTTP screens with a custom title bar: it requests the feature in onCreate, so
 * subclasses set their content afterwards, and its setTitle overloads install the title or search
 * bar with an optional back button that finishes the screen.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.lorrevio.activity.network.HttpActivity;

public abstract class ZyzHttpActivity extends HttpActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested here so it runs before any subclass calls setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }

    protected void setTitle(String title) {
        setTitle(title, true, false);
    }

    /**********
     * UI编码区
     *************/
    protected void setTitle(String title, boolean flag, boolean issearh) {
        if (issearh) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.shear_bar);
        } else {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
            ((BaseTextView) findViewById(R.id.title_bar_title)).setText(title);
        }
        ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
        if (flag) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	ZyzHttpActivity.this.finish();
                }
            });
        } else {
            back.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * String resource id for the title; TeamActivityVolunteersActivity passes getString of it to
     * setTitle.
     */
    protected abstract int getTitleRes();
}
