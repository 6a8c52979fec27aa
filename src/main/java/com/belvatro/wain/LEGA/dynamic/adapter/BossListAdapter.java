/*
 * Feeds a ListView with boss entries, each row showing a name, a summary and an icon fetched over
 * HTTP. getView binds the text, tags the icon ImageView with its URL, and either shows a cached
 * drawable at once or starts an ImageLoadTask. The task downloads and decodes the bitmap off the
 * UI thread and stores it in the shared byte-weighted cache. Back on the UI thread, it looks up
 * whichever ImageView in the list still carries that URL tag and shows the drawable there. A row
 * stays hidden until its icon is on screen.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BossList;
import com.belvatro.wain.LEGA.model.BossList.Boss.BossBase;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class BossListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty so getCount returns 0 before setBosses is called; setBosses swaps in the
     * caller's list by reference and does not call notifyDataSetChanged.
     */
    private ArrayList<BossBase> bosses = new ArrayList<BossList.Boss.BossBase>();

    private LruCache<String, BitmapDrawable> bitmapCache;

    /**
     * Captured from the first getView parent; showBitmap searches it by URL tag, so no downloaded
     * icon can be shown before at least one row has been bound.
     */
    private ListView listView;

    ImageLoader imageLoader;

    public BossListAdapter(Context context) {
        this.context = context;

        // The cache gets one eighth of the heap limit in bytes; for example, a 64 MB heap gives an
        // 8 MB cache, about two million pixels at 4 bytes each.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 8;
        bitmapCache = new BitmapCache(this, mCacheSize);
    }

    public void setBosses(ArrayList<BossBase> bosses) {
        this.bosses = bosses;
    }

    @Override
    public int getCount() {
        return bosses.size();
    }

    @Override
    public Object getItem(int position) {
        return bosses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes the parent passed in by the framework is a ListView; the cast fails for any
        // other parent.
        if (this.listView == null) {
            this.listView = (ListView) parent;
        }
        View v = convertView;
        BossViewHolder holder = null;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.boss_list_item, null);
            holder = new BossViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (BossViewHolder) v.getTag();
        }

        // Every bound row is hidden first and becomes visible only once its icon is set, either
        // here from the cache or later in showBitmap; a null entry leaves the row hidden.
        v.setVisibility(View.GONE);

        BossBase boss = bosses.get(position);
        if (boss != null) {
            holder.name.setText(boss.BossName);
            holder.summary.setText(boss.BossSummary);

            // The URL tag is how showBitmap finds this ImageView later; a recycled row takes the
            // new URL here, so a download still running for its old URL no longer finds it.
            holder.icon.setTag(boss.BossIcon);
            BitmapDrawable bitmap = getCachedBitmap(boss.BossIcon);
            if (bitmap != null) {
                v.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(bitmap);
            } else {
                // One task is started per cache miss, so binding the same row again before its
                // download finishes starts another request for the same URL.
                new ImageLoadTask(holder.icon).execute(new String[] { boss.BossIcon });
            }
        }
        return v;
    }

    /**
     * Runs loadBitmap on a background thread and showBitmap on the UI thread; the url field
     * written in the background is then read in onPostExecute.
     */
    class ImageLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            // execute receives the String[] itself as its varargs array, which is why this cast
            // holds.
            String url = ((String[]) params)[0];
            return loadBitmap(url);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((BitmapDrawable) result);
        }

        private ImageView imageView;
        private String url;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Downloads, wraps the bitmap in a drawable with the adapter context's resources, and
         * caches it before returning it to onPostExecute.
         */
        protected BitmapDrawable loadBitmap(String... ulr) {
            this.url = ulr[0];
            Bitmap bitmap = downloadBitmap(this.url);
            // A failed download or decode returns null without caching anything, so the next bind
            // of that URL tries again.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable bitmapDrawable =
                    new BitmapDrawable(BossListAdapter.this.context.getResources(), bitmap);
            // Caching happens before display, so even when no visible view still wants this URL, a
            // later getView finds the drawable at once.
            cacheBitmap(this.url, bitmapDrawable);
            return bitmapDrawable;
        }

        protected void showBitmap(BitmapDrawable bitmapDrawable) {
            // Looks the view up by URL instead of using the imageView field, so a view reused for
            // another row is not overwritten; if the row has scrolled away, iv is null and nothing
            // is shown.
            ImageView iv = (ImageView) BossListAdapter.this.listView.findViewWithTag(this.url);
            if (iv != null && bitmapDrawable != null) {
                iv.setImageDrawable(bitmapDrawable);
                // Makes the icon's direct parent visible again, undoing the GONE set in getView
                // when that parent is the inflated row.
                View v = (View) iv.getParent();
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public void cacheBitmap(String url, BitmapDrawable bitmapDrawable) {
        // Keeps the first drawable stored for a URL, so a second download of the same URL does not
        // replace it; the lookup also marks the entry as recently used.
        if (getCachedBitmap(url) == null)
            bitmapCache.put(url, bitmapDrawable);
    }

    public BitmapDrawable getCachedBitmap(String url) {
        return bitmapCache.get(url);
    }

    /**
     * Returns null on any exception, such as a malformed URL, a timeout or an HTTP error, after
     * printing the trace; decodeStream also yields null for data it cannot decode. The connection
     * is disconnected in every case.
     */
    private Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        try {
            URL url = new URL(imageUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(5 * 1000); // 连接超时5秒
            con.setReadTimeout(10 * 1000); // 读取超时10秒
            bitmap = BitmapFactory.decodeStream(con.getInputStream()); // 获得图片
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class BossViewHolder {
        public ImageView icon, textBackground;
        public TextView name, summary;

        public BossViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.boss_iv);
            textBackground = (ImageView) v.findViewById(R.id.text_bg_iv);
            name = (TextView) v.findViewById(R.id.name_tv);
            summary = (TextView) v.findViewById(R.id.summary_tv);
        }
    }
}
