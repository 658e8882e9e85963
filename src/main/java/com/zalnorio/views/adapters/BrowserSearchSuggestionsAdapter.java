/*
 * Feeds search suggestion rows, each showing the title and URL of a WebPageItem, to an Android
 * list and highlights the words of the current query in them. getView inflates a row layout once
 * and keeps its two TextViews in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. For each query term it wraps case-insensitive matches in bold white font markup and
 * renders the text with Html.fromHtml. setItems and setPattern only swap fields and do not notify
 * the list themselves.
 */
package com.zalnorio.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.browser.WebPageItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

public class BrowserSearchSuggestionsAdapter extends BaseAdapter{
	public static final String TAG = BrowserSearchSuggestionsAdapter.class.getSimpleName();
	private Context context;
	private ArrayList<WebPageItem> items;
	private String pattern;
	
	private Typeface regular;
	private Typeface italic; 
	
	
	/**
	 * Default constructor
	 * @param c
	 * @param items
	 */
	public BrowserSearchSuggestionsAdapter(Context c, ArrayList<WebPageItem> items){
		this.items=items;
		this.context=c;
		// Both typefaces are loaded once here from the app's assets and shared by every row rather
		// than created per getView call.
		regular = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Regular.ttf" );
		italic = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-LightItalic.ttf" );
		
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	static class ViewHolder{
		TextView title;
		TextView url;
	}
	
	public void setItems(ArrayList<WebPageItem> items){
		this.items=items;
	}
	public ArrayList<WebPageItem> getItems(){
		return items;
	}
	public void setPattern(String patt){
		this.pattern=patt;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		WebPageItem favorite = items.get(position);
		final ViewHolder vh;
		if (v==null){
			vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.browser_search_suggestions_item, null);
			vh.title= v.findViewById(R.id.browser_autocomplete_title);
			vh.title.setTypeface(regular);
			vh.url= v.findViewById(R.id.browser_autocomplete_url);
			vh.url.setTypeface(italic);
			v.setTag(vh);
		}else{
			vh=(ViewHolder)v.getTag();
		}
		
		String title = favorite.getTitle();
		String url = favorite.getUrl();
		try{
			// Terms are split on whitespace and each is used as a regex as given; the replacement
			// inserts the query term itself rather than the matched text, so pattern "goo" turns
			// "Google" into bold "goo" followed by "gle".
			String[] terms = pattern.split("\\s+");
			for (String q : terms) {
				// Single-character terms are not highlighted.
				if(q.length()>1){
					title=title.replaceAll("(?i)"+q, "<font color='#ffffff'><b>"+Matcher.quoteReplacement(q)+"</b></font>");
					url=url.replaceAll("(?i)"+q, "<font color='#ffffff'><b>"+Matcher.quoteReplacement(q)+"</b></font>");
				}
			}
		}catch(PatternSyntaxException p){
			p.printStackTrace();
		}
				
		vh.title.setText(Html.fromHtml(title));
		vh.url.setText(Html.fromHtml(url));

		return v;
	}

}
