/*
 * Fills a grid of news items, asking the observer map for each item's data by index and filling a
 * recycled or newly inflated GridItemLayoutView with it. Rows run in reverse index order, so the
 * highest index shows first. For each row it starts a background image download whose bitmap is
 * placed only if the row's image view still carries the same URL tag. It also records the item's
 * image URL in a static Settings field and in the grid item. The count shown is one less than the
 * number given to the constructor.
 */
package dk.rensalor.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvetec.xapie.core.LuaConverter;
import com.galvetec.xapie.core.XAObserverMap;
import com.galvetec.xapie.gfx.XAImage;
import com.galvetec.xapie.networking.DownloadImageTask;
import com.galvetec.xapie.networking.DownloadListener;
import com.galvetec.xapie.networking.UrlRequest;
import com.galvetec.xapie.system.XAData;

import dk.rensalor.app.R;
import dk.rensalor.app.Settings;
import dk.rensalor.views.GridItemLayoutView;
import dk.rensalor.views.IDATextView;
import dk.rensalor.views.IDATextViewRegular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class NewsAdapter extends BaseAdapter{
	
	private Context mContext;
	private XAObserverMap observerMap;
	
	private int divMinValue;
	private int width;
	private int height;
	private int picHeight = 100;
	
	
	private String[] mThumbIds = {
	        "","","","","","","","","","","","","","","","","","",""
	    };
	
	private int numberOfItems;

	public NewsAdapter(Context c, int divW, int divH, int divMin, XAObserverMap obsMap, int numberOfIt){
		mContext = c;
		observerMap = obsMap;
		width = divW;
		height = divH;
		divMinValue = divMin;
		numberOfItems = numberOfIt;
		
	}
	
    @Override
    public int getCount() {
        // With numberOfIt 5 the grid shows 4 rows, using indexes 0 to 3.
        return numberOfItems-1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	GridItemLayoutView grid_item;
    	
        // A view is inflated only when there is none to recycle; either way it is filled with
        // the item at this position.
        if (convertView == null){ 

            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid_item = (GridItemLayoutView) vi.inflate(R.layout.news_griditem, null);
        } else {
        	grid_item = (GridItemLayoutView) convertView;
        }
            
        	final ImageView newsImageView = (ImageView) grid_item.findViewById(R.id.newsitem_image);
        	IDATextViewRegular newsTitle = (IDATextViewRegular) grid_item.findViewById(R.id.newsitem_title);
        	IDATextView newsDate = (IDATextView) grid_item.findViewById(R.id.newsitem_date);
        	
        	
        	// Items are shown in reverse order
        	List<LuaValue> params = new ArrayList<LuaValue>();
        	// With a count of 4, position 0 asks for index 3 and position 3 asks for index 0.
        	params.add(LuaValue.valueOf((getCount()-1)-position));
        	LuaValue[] retVals = observerMap.onQuery("Item", params);
        	// The query must return at least one value, and that value must be a table whose
        	// entries convert to string keys and values.
        	LuaTable retTable = (LuaTable)retVals[0];
        	HashMap<String, String> hashValue = (HashMap<String, String>)LuaConverter.fromLuaTable(retTable);
        	
        	// This shared static field is overwritten on every call, so it ends up holding the URL
        	// of the row built last.
        	Settings.newsUrl = hashValue.get("imageUrl");
        	grid_item.setObserverMap(observerMap, getCount()-1-position,hashValue.get("imageUrl"));
        	final String imageUrl = hashValue.get("imageUrl");
        	// The tag is the same String object the listener compares with ==, so once a later
        	// call sets a new tag, this download's bitmap is no longer placed, even when the URL
        	// text is the same.
        	newsImageView.setTag(imageUrl);
        	
        	DownloadImageTask dlGridItemImage = new DownloadImageTask(hashValue.get("imageUrl"), new DownloadListener(){

        		
        		@Override
        		public void downloadedOK(XAData imageData){
        			// The listener holds this row's own image view; the bitmap goes there unless the
        			// view has been recycled for another item since.
        			if (newsImageView.getTag() == imageUrl) {
        				newsImageView.setImageBitmap(new XAImage(imageData).getBitmapImage());
        			}
        		}

        		@Override
        		public void downloadedFailed(){
        			// Shows a toast on the adapter's context for each failed download.
        			Toast.makeText(mContext, "download failed.", Toast.LENGTH_LONG).show();
        		}
        		});

        	// The thread pool lets downloads for several rows run at once; no UrlRequest is passed
        	// as a parameter.
        	dlGridItemImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new UrlRequest[0]);
        	
        	newsImageView.setAdjustViewBounds(false);
        	newsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	String title = "<h4>"+hashValue.get("title")+"</h4>";
    		newsTitle.setText(Html.fromHtml(title));
    		String date = "<b>"+hashValue.get("publishDateFormatted")+"</b>";
    		newsDate.setText(Html.fromHtml(date));
    		grid_item.setPadding(0, 0, 0, 20);
        	
        
        return grid_item;
        
        
    }
	
	
	
}
