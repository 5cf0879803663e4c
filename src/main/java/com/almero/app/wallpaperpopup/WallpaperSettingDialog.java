/*
 * Shows a wallpaper-target chooser as an alert dialog on top of an otherwise empty activity, and
 * opens the matching settings screen for the row the user picks. onCreate builds a three-row list
 * (home, lock, home plus lock) and its adapter, and onResume shows the dialog. A tap passes the
 * row index to sendIntent, which picks a target activity class and a call_from extra, and then the
 * activity finishes. Cancelling the dialog or stopping the activity also finishes it, and
 * onDestroy dismisses any dialog still held.
 */
package com.almero.app.wallpaperpopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.skyhold.R;

import java.util.ArrayList;

public class WallpaperSettingDialog extends Activity {

	static final String TAG = "WallpaperSettingDialog";

	private final int SETTING_HOMESCREEN = 0;
	private final int SETTING_LOCKSCREEN = 1;
	private final int SETTING_HOME_LOCK = 2;
	private final int SETTING_SMART_FLIP = 3;

	private final String CALL_FROM = "call_from";
	private String FROM_DIALOG = "from_dialog";

	protected String CALL_HOMESCREEN = "call_homescreen";
	protected String CALL_SMARTFLIP = "call_smartflip";

	private String mFrom = null;
	Dialog runningDialog = null;
	dialogAdapter adapter;
	ArrayList<wallpaperDialogItem> mItemList = null;

	boolean isSimple = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller may say where it came from under call_from. With no such extra the value
		// falls back to from_dialog, and it is later forwarded to the lock and the home-plus-lock
		// screens.
		mFrom = getIntent().getStringExtra(CALL_FROM);
		if(mFrom == null)
			mFrom = FROM_DIALOG;

		mItemList = new ArrayList<WallpaperSettingDialog.wallpaperDialogItem>();

		// The list order must match the SETTING_* indexes, because the dialog's click index goes
		// straight to sendIntent: row 0 is home, row 1 is lock, row 2 is home and lock.
		mItemList.add(new wallpaperDialogItem(R.drawable.popup_icon_home, getResources().getString(R.string.home_title)));

		mItemList.add(new wallpaperDialogItem(R.drawable.popup_icon_lock, getResources().getString(R.string.lock_title)));

		mItemList.add(new wallpaperDialogItem(R.drawable.popup_icon_home_lock, getResources().getString(R.string.lock_home_title)));

		adapter = new dialogAdapter(this, R.layout.wallpaper_dialog_item, mItemList);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new dialog is built only when none is showing, so coming back to the activity while
		// the dialog is still up does not stack a second one.
		if(runningDialog == null || !runningDialog.isShowing()){
			showDialog();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing here closes the chooser as soon as it leaves the foreground, so it is not
		// resumed later with an old dialog.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing before the activity's window goes away keeps the dialog from outliving its
		// activity.
		if(runningDialog != null){
			runningDialog.dismiss();
			runningDialog = null;
		}
	}

	protected void showDialog(){
		runningDialog = new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the position of the tapped row. The intent is started first, and only
				// then does this activity close.
				sendIntent(which);
				finish();
			}
		}).setTitle(R.string.wallpaper_setting_title)
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				WallpaperSettingDialog.this.finish();
			}
		}).create();
		runningDialog.show();
	}

	private void sendIntent(int which) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// NEW_TASK together with CLEAR_TOP starts the target in its own task and drops any
		// activities above an existing copy of it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (which) {
		// Home and lock both open WallpaperSettingLock, and the call_from extra is what tells that
		// screen which target was picked. Home sends the fixed call_homescreen tag, while lock
		// forwards the caller's mFrom.
		case SETTING_HOMESCREEN:
			intent.putExtra(CALL_FROM, CALL_HOMESCREEN);
			intent.setClassName("com.almero.app.wallpaperpopup", "com.almero.app.wallpaperpopup.WallpaperSettingLock");
			break;
		case SETTING_LOCKSCREEN:
			intent.putExtra(CALL_FROM, mFrom);
			intent.setClassName("com.almero.app.wallpaperpopup", "com.almero.app.wallpaperpopup.WallpaperSettingLock");
			break;
		case SETTING_HOME_LOCK:
			intent.putExtra(CALL_FROM, mFrom);
			intent.setClassName("com.almero.app.wallpaperpopup", "com.almero.app.wallpaperpopup.WallpaperSettingLockAndHome");
			break;
		case SETTING_SMART_FLIP :
			intent.putExtra(CALL_FROM, CALL_SMARTFLIP);
			intent.setClassName("com.almero.app.wallpaperpopup", "com.almero.app.wallpaperpopup.WallpaperSettingSmartFlip");
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	// adapter for listview
	public class dialogAdapter extends BaseAdapter {
		private ArrayList<wallpaperDialogItem> wItem;
		private int mLayoutId;
		private LayoutInflater inflater;

		dialogAdapter(Context context, int layoutId, ArrayList<wallpaperDialogItem> item){
			wItem = item;
			mLayoutId = layoutId;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return wItem.size();
		}

		@Override
		public Object getItem(int position) {
			return wItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The list's recycled row is reused when one is passed in; otherwise a new row is
			// inflated. Either way the icon and the title are set again from the item at position.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(mLayoutId, parent, false);
			}

			holder.iconImage = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.iconImage.setImageResource(wItem.get(position).iconId);

			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.title.setText(wItem.get(position).title);
			return convertView;
		}
	}

	class ViewHolder{
		ImageView iconImage;
		TextView title;
	}

	public class wallpaperDialogItem{
		int iconId;
		String title;

		wallpaperDialogItem(int iconId, String title){
			this.iconId = iconId;
			this.title = title;
		}
	}

}
