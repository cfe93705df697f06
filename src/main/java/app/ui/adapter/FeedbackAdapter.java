/*
 * Shows feedback messages as a chat-style ListView with two row layouts chosen by isFeedback. A
 * value of 0 is a reply shown on the other side, and 1 is the user's own message. getView inflates
 * or recycles a row, caches its views in a tagged ViewHolder, and turns the timestamp into a date
 * plus a 上午/下午 12-hour time. It then sets the avatar with Picasso and the name, taken from
 * UserStore for own rows or fixed for replies.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.FeedBackItem;
import com.squareup.picasso.Picasso;

import app.user.UserStore;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FeedbackAdapter extends BaseAdapter{
	//上下文对象
		public Context context;
		//数据源
		public ArrayList<FeedBackItem> mDatas;
		/**
		 * ListView keeps one recycle pool per type, so this must match the two values
		 * getItemViewType returns.
		 */
		public final int viewTypeCount = 2;		// 类型的总数
		public final int viewTypeSelf = 0;		// 自己发送一方
		public final int viewTypeOther = 1;		// 接收另外一方
		/**
		 * 
		 * @param context 上下文对象
		 * @param mDatas 数据源
		 */
		public FeedbackAdapter(Context context,ArrayList<FeedBackItem> mDatas) {
			super();
			this.context = context;
			this.mDatas = mDatas;
		}
		@Override
		public int getViewTypeCount() {
			// 类型的总数
			return viewTypeCount;
		}
		@Override
		public int getItemViewType(int position) {
			// Only 0 maps to the other side; every other isFeedback value is treated as the user's
			// own.
			if(mDatas.get(position).getIsFeedback() == 0){
				return viewTypeOther;
			}
			return viewTypeSelf;
		}
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			FeedBackItem model=mDatas.get(position);
			// The layout is picked only when inflating. A recycled convertView comes from the same
			// view type's pool, so it already has the matching layout.
			if(convertView == null){
				if(model.getIsFeedback()== 0){
					convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_other,null);
				}else if (model.getIsFeedback() == 1){
					convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_self,null);
				}
				viewHolder=new ViewHolder();
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.moment_message_textView);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.sendingprogress);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.shareImage);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.message_time_textView);
				viewHolder.icon = (CircleImageView) convertView.findViewById(R.id.message_icon_imageView);
				viewHolder.name = (TextView) convertView.findViewById(R.id.className);
				// The holder is kept in the view's tag, so recycled rows skip the findViewById
				// calls.
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.contentText.setText(model.getContent());
			// A new long-click listener is attached on every bind, wired to this adapter and the
			// current holder.
			viewHolder.contentText.setOnLongClickListener(new CopyTextLongClickListener(this, viewHolder));

			model.getIsFeedback();
			Date date = model.getCreateTime();
			// The H pattern gives a 24-hour hour, which the block below turns into a 12-hour time.
			String dateString = DateUtils.format(date.getTime(),"yyyy年M月d日 H:mm");

			try {
				boolean isAM = false;
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(date.getTime());
				// In Calendar, AM_PM is 0 for morning and 1 for afternoon.
				if (calendar.get(Calendar.AM_PM)== 0){
					isAM = true;
				}
				// For the time part "15:07", hour is 15 and perfect is ":07". That is PM, so the
				// result ends in " 下午3:07". For 12:30 the hour is not above 12, giving "下午12:30",
				// and 0:05 gives "上午0:05".
				int hour = Integer.parseInt(dateString.split(" ")[1].split(":")[0]);
				String perfect = ":" +dateString.split(" ")[1].split(":")[1];
				dateString = dateString.split(" ")[0] + (isAM? " 上午"+hour : " 下午"+(hour > 12 ? hour-12 : hour) )  +perfect ;
			} catch (Exception e) {
				// If splitting or parsing fails, the plain 24-hour string from format is shown
				// instead.
				Log.e("Reee",e.getMessage());
			}

			viewHolder.timeText.setText(dateString);
			viewHolder.timeText.setVisibility(View.VISIBLE);
			if (model.getIsFeedback() == 1){
				Picasso.with(context).load(model.getAvatar()).placeholder(R.drawable.img_shareimg_20).into(viewHolder.icon);
				// With no stored user, the name text is not set and the row is returned as it is.
				if(app.user.UserStore.getUser() == null) return convertView;
				// A null nickname shows as empty text.
				String nickName = app.user.UserStore.getUser().getNickname()==null?"":app.user.UserStore.getUser().getNickname();
				viewHolder.name.setText(nickName);
			}else if (model.getIsFeedback() == 0){
				// Reply rows always get this fixed name and the bundled logo, whatever the message
				// holds.
				viewHolder.name.setText("产品经理");//解答：产品经理
				Picasso.with(context).load(R.drawable.print_logo).into(viewHolder.icon);				
			}

			return convertView;
		}

		/**
		 * 重用ViewHolder
		 * 
		 *
		 */
		class ViewHolder{

			public TextView contentText;//内容
			public CircleImageView icon; //用户头像
			public ProgressBar progressBar;//进度条
			public ImageView image;//发送图片
			public TextView timeText;//时间
			public TextView name; //用户名
		}
}
