/*
 * Shows a multi-day weather forecast for the city stored in Setting: a header for the first day, a
 * list of the remaining days and a list of weather indexes. init reads the "pm" extra, starts the
 * request through getValue and looks up the views. On success, the callback hands the indexes to
 * setIndex and the days to setDates. setDates calls setImage, which stores the chosen picture URL
 * in the imagepath field before the header image is loaded from it. The header background and list
 * icons switch between day and night by the device's current hour.
 */
package com.zenvafen.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoto.WebApi;
import com.privoto.response.MoreWeatherRoot;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.ToastFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyWeathersActivity extends AppBackTitleActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_weather;
	}
	
	@Override
	protected void init() {
		PM = getIntent().getStringExtra("pm");
		getValue();
		listView = (ListView)findViewById(com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView);
		weatherImg = (ImageView)findViewById(R.id.weatherImg);
		dateYM = (TextView)findViewById(R.id.date_ym);
		dateD = (TextView)findViewById(R.id.date_d);
		week = (TextView)findViewById(R.id.week);
		wendu = (TextView)findViewById(R.id.wendu);
		wea = (TextView)findViewById(R.id.weather);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		Textwind = (TextView)findViewById(R.id.wind);
		layout_top = (RelativeLayout)findViewById(R.id.layout_top);
		listView = (ListView)findViewById(com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView);
		
		weatherindex_listview = (ListView)findViewById(R.id.weatherindex_listview);
		
		PM25 = (TextView)findViewById(R.id.pm25);
		thismin = (TextView)findViewById(R.id.min_wendu);
		thismax = (TextView)findViewById(R.id.max_wendu);
	}

	private ListView listView;
	//textView控件
	private TextView dateYM,dateD,week,wendu,wea,Textwind,PM25,thismin,thismax;
	//imageView控件
	private ImageView weatherImg;
	private String PM,imagepath;
	private ListView  weatherindex_listview;
	
	
	private ProgressBar progressBar;
	private RelativeLayout layout_top; //上面布局容器
	
	private void getValue() {
		WebApi.moreSearchWeather(this, Setting.getInstance().getCityName(), new CallbackListenerImpl<MoreWeatherRoot>() {
			@Override
			public void onSuccess(MoreWeatherRoot bean) {
				// A null bean leaves the progress bar showing and nothing filled in.
				if(bean != null){
					progressBar.setVisibility(View.GONE);
					//设置指数区域
					List<MoreWeatherRoot.Indexs> index = bean.getIndexs();
					setIndex(index);
					//设置天气数据
					List<MoreWeatherRoot.Datas> datas = bean.getDatas();
					setDates(datas);
				}
			}

			@Override
			public void onFailure(ErrorResponse errorResponse, Request<MoreWeatherRoot> request) {
				// On failure only a short toast with the error message is shown, and the progress
				// bar stays visible.
				ToastFactory.showTextShortToast(MyWeathersActivity.this, errorResponse.getMessage());
			}
		});


	}

	private void setIndex(List<MoreWeatherRoot.Indexs> index) {
		// A null index list sets no adapter, so the index list stays empty.
		if (index != null) {
			WeatherIndexAdapter adapter = new WeatherIndexAdapter(index);
			weatherindex_listview.setAdapter(adapter);			
		}
		
	}

	private void setDates(List<MoreWeatherRoot.Datas> datas) {
		List<MoreWeatherRoot.Datas> newlist = new ArrayList<>();
		// Entry 0 fills the header, and each later entry is appended to newlist before a new
		// MyAdapter over it is set. After the loop the list therefore shows every entry but the
		// first. With one entry no list adapter is set, and an empty list changes nothing.
		for (int i = 0; i < datas.size(); i++) {
			if(i == 0) {
				MoreWeatherRoot.Datas data = datas.get(i);
				String date = data.getDate();
				// The date text is cut at fixed positions: characters 0–1 as weekday, 3–5 as the
				// month part and 6–7 as the day. A text shorter than 8 characters throws
				// StringIndexOutOfBoundsException.
				String weekDay = date.substring(0,2);
				String yearMonth = date.substring(3,6);
				String day = date.substring(6,8);
				String weather = data.getWeather();
				String wind = data.getWind();
				String tem = data.getTemperature();
				// The range is split on "~" with the maximum first, e.g. "30~22" gives max "30"
				// (shown as "30℃") and min "22"; a value without "~" has no te[1] and throws.
				String[] te = tem.split("~");
				String maxTemp = te[0];
				String minTemp = te[1];
				thismin.setText(minTemp);
				thismax.setText(maxTemp+"℃");
				// setImage must run first because it sets imagepath, which the next line loads
				// into the header image.
				setImage(data);
				ImageCache.getImage(imagepath, weatherImg);
				// The year comes from the device clock, not from the forecast data.
				dateYM.setText(new SimpleDateFormat("yyyy").format(new Date()) + "年" + yearMonth);
				dateD.setText(day);
				week.setText("(" + weekDay + ")");
				wea.setText(weather);
				Textwind.setText("风况：" + wind);
				//当前温度：日期文本中全角冒号之后的部分，去掉最后一个字符
				String curTemperature = data.getDate();
				// If the full-width colon is missing, indexOf gives -1 and the substring starts at
				// 0, so the whole text minus its last character is shown.
				int index = curTemperature.indexOf("：");
				String temp = curTemperature.substring(index + 1, curTemperature.length() - 1);
				wendu.setText(temp);
				PM25.setText("PM2.5：" + PM);
			} else {
				newlist.add(datas.get(i));
			
				MyAdapter adapter = new MyAdapter(newlist);
				listView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Binds the forecast days after the first to item_weather rows, reusing each row's ViewHolder
	 * through the view tag.
	 */
	public class MyAdapter extends BaseAdapter {

		private List<MoreWeatherRoot.Datas> newlist;

		public MyAdapter(List<MoreWeatherRoot.Datas> newlist){
			this.newlist = newlist;
		}

		@Override
		public int getCount() {
			return newlist.size();
		}

		@Override
		public Object getItem(int position) {
			return newlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder ;
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, null);
				viewHolder = new ViewHolder();
				viewHolder.listweek = (TextView)convertView.findViewById(R.id.listweek);
				viewHolder.listimage = (ImageView)convertView.findViewById(R.id.listweatherImg);
				viewHolder.listweather = (TextView)convertView.findViewById(R.id.listweather);
				viewHolder.listwendu = (TextView)convertView.findViewById(R.id.listwendu);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			MoreWeatherRoot.Datas day = newlist.get(position);
			viewHolder.listweek.setText(day.getDate());

			Date now = new Date(); 
			DateFormat format = new SimpleDateFormat("HH");
			String time = format.format(now);
			int hour = Integer.parseInt(time);
			String imagepath;
			// Same hour rule as setImage: hours 8 through 20 use the day picture, so 20:59 is
			// still day and 21:00 is night. Each row bound also recolours the shared header
			// background.
			if(hour >= 8 && hour <= 20){
				imagepath = day.getDayPictureUrl();
				layout_top.setBackgroundColor(getResources().getColor(R.color.home_head_top_bg));
			}else{
				imagepath = day.getNightPictureUrl();
				layout_top.setBackgroundColor(getResources().getColor(R.color.bg_night));
			}
			ImageCache.getImage(imagepath, viewHolder.listimage);

			viewHolder.listweather.setText(day.getWeather());
			viewHolder.listwendu.setText( day.getTemperature());
			return convertView;
		}
	}

	/**
	 * Shared by both adapters; MyAdapter fills only the list fields and WeatherIndexAdapter only
	 * the index fields.
	 */
	class ViewHolder {
		TextView listweek, listweather, listwendu;
		ImageView listimage;
		ImageView index_image;
		TextView index_des,index_tipt,index_zs;
	}

	/**
	 * Binds the weather indexes to item_advace rows, choosing a local icon by each index's title.
	 */
	public class WeatherIndexAdapter extends BaseAdapter {

		private List<MoreWeatherRoot.Indexs> list;

		public WeatherIndexAdapter(List<MoreWeatherRoot.Indexs> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder ;
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advace, null);
				viewHolder = new ViewHolder();
				viewHolder.index_des = (TextView)convertView.findViewById(R.id.main_weathers_des);
				viewHolder.index_image = (ImageView)convertView.findViewById(R.id.main_weathers_image);
				viewHolder.index_tipt = (TextView)convertView.findViewById(R.id.main_weathers_tipt);
				viewHolder.index_zs = (TextView)convertView.findViewById(R.id.main_weathers_zs);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			MoreWeatherRoot.Indexs index = list.get(position);
			// Only these six titles set an icon. Any other title clears the image view,
			// including on a recycled row.
			if(index.getTitle().equals("洗车")){
				viewHolder.index_image.setImageResource(R.drawable.xiche2);
			}else if(index.getTitle().equals("感冒")){
				viewHolder.index_image.setImageResource(R.drawable.ganmao2);
			}else if(index.getTitle().equals("运动")){
				viewHolder.index_image.setImageResource(R.drawable.yundong2);
			}else if(index.getTitle().equals("穿衣")){
				viewHolder.index_image.setImageResource(R.drawable.chuanyi2);
			}else if(index.getTitle().equals("旅游")){
				viewHolder.index_image.setImageResource(R.drawable.chuxing2);
			}else if(index.getTitle().equals("紫外线强度")){
				viewHolder.index_image.setImageResource(R.drawable.ziwaixian2);
			}else{
				viewHolder.index_image.setImageDrawable(null);
			}
			viewHolder.index_des.setText(index.getDes());
			viewHolder.index_tipt.setText(index.getTipt());
			viewHolder.index_zs.setText(index.getZs());
			return convertView;
		}
	}
	
	/**
	 * Picks the day or night picture URL into imagepath and sets the matching header colour, using
	 * the hour 0–23 from the "HH" pattern. For example, 07:30 gives hour 7, so the night picture
	 * and bg_night are used.
	 */
	private void setImage(MoreWeatherRoot.Datas day) {

		Date now = new Date(); 
		DateFormat format = new SimpleDateFormat("HH");
		String time = format.format(now);
		int hour = Integer.parseInt(time);

		if(hour >= 8 && hour <= 20){
			imagepath = day.getDayPictureUrl();
			layout_top.setBackgroundColor(getResources().getColor(R.color.home_head_top_bg));
		}else{
			imagepath = day.getNightPictureUrl();
			layout_top.setBackgroundColor(getResources().getColor(R.color.bg_night));
		}
	}

}
