/*
 * Base activity that gives subclasses a custom title bar with an optional back button, and a
 * five-button footer whose selected button shows a highlighted icon. onCreate requests the custom
 * title feature, so a subclass calls setContentView first and then setTitle, which fills the title
 * window. setCurrentFooter resets every footer icon through setFooter and then highlights one.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;

public class BaseQsngActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A String argument selects this overload rather than Activity's setTitle(CharSequence). It
     * shows the plain title bar with a working back button.
     */
    protected void setTitle(String title) {
        setTitle(title, true, false);
    }

    protected void setTitle(String title, boolean flag, boolean issearh) {
        // The search bar layout gets no title text, but the back button is still looked up below,
        // so that layout also has to contain title_bar_btn_back.
        if (issearh) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.shear_bar);
        } else {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
            BaseTextView base_title = (BaseTextView) findViewById(R.id.title_bar_title);
            base_title.setText(title);
        }
        ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
        if (flag) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseQsngActivity.this.finish();
                }

            });
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置底部按钮，并带有点击事件
     */
    protected void setFooter() {
        // Puts all five footer buttons back on their unselected indexico icons. Only the home
        // button navigates, and it starts a new MainActivity; the other four have empty listeners.
        ImageButton btn_mine = (ImageButton) findViewById(R.id.foot_btn_mine);
        btn_mine.setImageResource(R.drawable.indexico_04);
        btn_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageButton btnMain = (ImageButton) findViewById(R.id.foot_btn_home);
        btnMain.setImageResource(R.drawable.indexico_01);
        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), MainActivity.class));
            }
        });
        ImageButton btnTrain = (ImageButton) findViewById(R.id.foot_btn_peixun);
        btnTrain.setImageResource(R.drawable.indexico_02);
        btnTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageButton btnAct = (ImageButton) findViewById(R.id.foot_btn_huodong);
        btnAct.setImageResource(R.drawable.indexico_03);
        btnAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageButton btnMore = (ImageButton) findViewById(R.id.foot_btn_more);
        btnMore.setImageResource(R.drawable.indexico_05);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 设置特定部分的按钮为选中状态
     *
     * @param id
     */
    protected void setCurrentFooter(int id) {
        // Calling setFooter first clears whichever button was highlighted before, so only the
        // button chosen here shows a check icon. For example, foot_btn_home gets icocheck_01 while
        // the other four keep their indexico icons. An id that is not in the switch leaves every
        // button unselected.
        setFooter();
        switch (id) {
            case R.id.foot_btn_mine:
                ImageButton btnMine = (ImageButton) findViewById(R.id.foot_btn_mine);
                btnMine.setImageResource(R.drawable.icocheck_04);
                break;
            case R.id.foot_btn_home:
                ImageButton btnMain = (ImageButton) findViewById(R.id.foot_btn_home);
                btnMain.setImageResource(R.drawable.icocheck_01);
                break;
            case R.id.foot_btn_peixun:
                ImageButton btnTrain = (ImageButton) findViewById(R.id.foot_btn_peixun);
                btnTrain.setImageResource(R.drawable.icocheck_02);
                break;
            case R.id.foot_btn_huodong:
                ImageButton btnAct = (ImageButton) findViewById(R.id.foot_btn_huodong);
                btnAct.setImageResource(R.drawable.icocheck_03);
                break;
            case R.id.foot_btn_more:
                ImageButton btnMore = (ImageButton) findViewById(R.id.foot_btn_more);
                btnMore.setImageResource(R.drawable.icocheck_05);
                break;
            default:
                break;

        }
    }
}
