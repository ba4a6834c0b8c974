/*
 * Lists posts from one Weibo account named in the "config" properties, ten at a time. The first
 * page loads in onCreate, and each time the list reaches its end the next page is fetched. The
 * rows are appended to weibos, and the inner Adapter draws each row from that list. Each row shows
 * the account name, the post text, a formatted date and, when the post has one, the first
 * picture's thumbnail.
 */
package net.valdavan.volunteer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.utils.DateFormat;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoActivity extends BaseQsngActivity {

    @ViewInject(id = R.id.weibo_list)
    BaseListView weibo_list;

    /**
     * Holds every row loaded so far, across all pages. Each map has "name", "text" and
     * "created_at", plus "thumbnail_pic" when a picture exists.
     */
    List<Map<String, String>> weibos = new ArrayList<Map<String, String>>();
    /**
     * Number of the last page requested. It is 0 before the first request, so the first request
     * asks for page 1.
     */
    int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_bo);

        setTitle("微博");
        adapter = new Adapter();

        weibo_list.setAdapter(adapter);
        // Reaching the end of the list loads the next page and appends it.
        weibo_list.setOnEnd(new BaseListView.OnListEnd() {
            @Override
            public void atlistend(AdapterView<?> list) {
                getWeiboList();
            }
        });
        getWeiboList();
    }

    private void getWeiboList() {
        finalHttp = new FinalHttpUtils();
        AjaxParams ap = new AjaxParams();
        // The account name, endpoint URL and source key all come from the "config" properties
        // under the keys "weibo_name", "weibo_url" and "weibo_source".
        Properties props = PropertiesUtil.getProperties("config");
        final String name = props.getProperty("weibo_name");
        String url = props.getProperty("weibo_url");
        String source = props.getProperty("weibo_source");
        ap.put("source", source);
        ap.put("screen_name", name);
        ap.put("count", "10");
        // The counter is incremented before it is sent. For example, the first call sends "1" and
        // the next sends "2".
        ap.put("page", (++page) + "");
        finalHttp.get(url, ap, new AjaxCallBackVolunteer<Object>(this, finalHttp) {
            @SuppressWarnings({"unchecked", "deprecation"})
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    // The reply body is parsed as a JSON array of posts. A parse error or a
                    // missing key goes to the catch, and nothing after the failing post is added.
                    JSONArray ja = new JSONArray(t.toString());
                    for (int i = 0; i < ja.length(); i++) {

                        JSONObject jo = ja.getJSONObject(i);
                        String text = jo.getString("text");
                        String created_at = jo.getString("created_at");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cd = Calendar.getInstance();
                        cd.getTimeZone();
                        format.setTimeZone(TimeZone.getDefault());
                        // created_at is parsed with the deprecated Date(String) constructor. The
                        // text stored in the row is what DateFormat.toString returns for that
                        // date.
                        Date date = new Date(created_at);
                        created_at = format.format(date);
                        created_at = DateFormat.toString(date);
                        Map<String, String> weibo = new HashMap<String, String>();
                        // getJSONArray throws when "pic_urls" is absent, which ends this page at
                        // that post. When pictures exist, only the first one's thumbnail is kept.
                        JSONArray ja1 = jo.getJSONArray("pic_urls");
                        if (ja1 != null && ja1.length() > 0) {
                            JSONObject jo1 = new JSONObject(ja1.get(0).toString());
                            if (!Validators.isEmpty(jo1.getString("thumbnail_pic"))) {
                                String thumbnail_pic = jo1.getString("thumbnail_pic");
                                weibo.put("thumbnail_pic", thumbnail_pic);
                            }
                        }
                        // The name shown on each row is the configured account name, not a value
                        // from the reply.
                        weibo.put("name", name);
                        weibo.put("text", text);
                        weibo.put("created_at", created_at);
                        weibos.add(weibo);
                    }
                    // The list is redrawn once, after the whole page has been added.
                    adapter.notifyDataSetChanged();
                    weibo_list.isOver();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // The message is printed before the shared callback's own failure handling runs.
                System.out.println("strMsg=" + strMsg);
                super.onFailure(t, strMsg);
            }
        });
    }

    Adapter adapter;

    /**
     * Reads straight from weibos, so a row's position is also its index in that list.
     */
    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return weibos.size();
        }

        @Override
        public Object getItem(int position) {
            return weibos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused. State such
            // as a hidden image therefore never carries over to another row.
            View v = View.inflate(WeiBoActivity.this, R.layout.weibo_list_item, null);
            BaseTextView tv_text = (BaseTextView) v.findViewById(R.id.webo_comm);
            BaseTextView tv_data = (BaseTextView) v.findViewById(R.id.weibo_data);
            ImageView image = (ImageView) v.findViewById(R.id.weibo_image);
            BaseTextView tv_name = (BaseTextView) v.findViewById(R.id.weibo_name);

            tv_name.setText(weibos.get(position).get("name"));
            tv_text.setText(weibos.get(position).get("text"));
            tv_data.setText(weibos.get(position).get("created_at"));
            // Rows without a thumbnail hide the image view entirely.
            if (weibos.get(position).get("thumbnail_pic") != null) {
                String url = weibos.get(position).get("thumbnail_pic");
                // FinalBitmap loads the URL into the view and shows the loading and failure images
                // from GlobalManager meanwhile.
                FinalBitmap.create(WeiBoActivity.this).display(image, url, GlobalManager.IMG_LOADING, GlobalManager.IMG_FAULT);
            } else {
                image.setVisibility(View.GONE);
            }

            return v;
        }

    }

}
