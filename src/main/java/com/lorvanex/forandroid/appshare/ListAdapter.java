/*
 * Lists installed packages as rows, each with the app's icon and label, a selection checkbox, and
 * an overflow menu that launches the app or shares a store link to it. Selection lives in the
 * static checkedPositions map, keyed by list position, so every adapter instance shares it and
 * each new adapter resets it. getView reuses row views through ViewHolder and records each row's
 * checkbox in checkBoxes. It also sends checkbox clicks and long presses on the name through
 * ListView.performItemClick, so the list's item click listener sees them as row clicks.
 */
package com.lorvanex.forandroid.appshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvanex.forandroid.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ArrayAdapter {
    AppShareMain activity;
    /**
     * Static, so all adapters and the inner listener share one map; the constructor replaces it,
     * and a position never stored reads as false.
     */
    static SparseBooleanArray checkedPositions;
    PackageManager packageManager;
    List<PackageInfo> packages;
    /**
     * Indexed by the package's position in packageDetail.packageInfos, not by list position; slots
     * for rows not yet drawn hold null.
     */
    final List<CheckBox> checkBoxes = new ArrayList<>();
    boolean checkable = false;
    APackageDetail packageDetail;
    List<Boolean> backgrounds;
    List<String> menuActions = new ArrayList<>();
    /**
     * Taken from the parent on each getView call so the click listeners can forward to
     * performItemClick.
     */
    ListView listView;
    int position;

    public ListAdapter(Activity activity, List<PackageInfo> packages, PackageManager packageManager, List<Boolean> backgrounds) {
        // No data goes to ArrayAdapter itself, which is why getItem and getCount are overridden to
        // read the packages list.
        super(activity, 0);
        this.activity = (AppShareMain) activity;
        this.packages = packages;
        this.packageManager = packageManager;
        this.backgrounds = backgrounds;

        // Replaces a static list on AppShareMain with an empty one each time an adapter is built.
        AppShareMain.appList = new ArrayList<>();
        this.packageDetail = new APackageDetail(this.packages, this.backgrounds);
        // The package count is only the initial capacity; the map grows as positions are stored.
        checkedPositions = new SparseBooleanArray(this.packages.size());

        this.menuActions.add("Open");
        this.menuActions.add("Share");

    }

    public void checkable(boolean pCheckable) {
        checkable = pCheckable;
    }

    public Object getItem(int position) {
        return this.packages.get(position);
    }

    public Object getGroupPackage() {
        return this.packageDetail;
    }

    public int getCount() {
        return this.packages.size();
    }

    public List<CheckBox> getCheckbox() {
        return this.checkBoxes;
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the list position set in getView, so the state is stored under the row
            // this checkbox is currently bound to.
            checkedPositions.put((Integer) buttonView.getTag(), isChecked);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        listView = (ListView) parent;
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.apklist_item_app_share, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.appname);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
            viewHolder.overflowButton = (ImageButton) convertView.findViewById(R.id.overflow_in_li);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder clickHolder = viewHolder;
        final PackageInfo packageInfo = (PackageInfo) getItem(position);
        // Position of this package in packageDetail's list, used both for the background flag and
        // for the checkBoxes slot.
        int index = this.packageDetail.packageInfos.indexOf(packageInfo);

        Drawable icon = this.packageManager.getApplicationIcon(packageInfo.applicationInfo);
        String applicationName = this.packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

        int sizeDp = 60;

        // Converts 60 dp to pixels for this screen; at a density of 2.0 the icon is drawn 120 px
        // square.
        int iconSizePx = (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, sizeDp, this.activity.getResources().getDisplayMetrics());
        // A compound drawable needs its bounds set before setCompoundDrawables, or it is not
        // sized.
        icon.setBounds(0, 0, iconSizePx, iconSizePx);

        viewHolder.nameView.setCompoundDrawables(icon, null, null, null);
        viewHolder.nameView.setCompoundDrawablePadding(15);
        viewHolder.nameView.setText(applicationName);

        viewHolder.nameView.setPadding(10, 10, 10, 10);

        // A false flag paints the row white; a true flag clears the colour so the list's own
        // background shows.
        if (!this.packageDetail.getBackground(index)) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            // A recycled row may have been made white.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The tag is set before setChecked, so a listener left from an earlier binding writes the
        // value just read back under this position, leaving the map unchanged.
        viewHolder.checkBox.setTag(position);
        // Rows are drawn in any order, so the list is filled up to this row's index first.
        while (this.checkBoxes.size() <= index) {
            this.checkBoxes.add(null);
        }
        // With 2 slots and index 4, the loop above appends three nulls, giving size 5, so slot 4
        // can be set.
        this.checkBoxes.set(index, viewHolder.checkBox);
        // Positions never checked read as false, so a recycled checkbox is cleared for a new row.
        viewHolder.checkBox.setChecked(this.checkedPositions.get(position, false));

        viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener());
        // listen for long clicks
        this.position = position;
        // Each listener captures this call's position parameter, so a click reports the row it was
        // bound for; performItemClick with id 0 fires the ListView's item click listener as if the
        // row were tapped.
        viewHolder.nameView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // When triggered, we should perform a short click on the item
                listView.performItemClick(view, position, 0);
                // Returning true consumes the long press.
                return true;
            }
        });
        this.position = position;
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When triggered, we should perform a click event.
                listView.performItemClick(view, position, 0);
            }
        });
        this.position = position;
        viewHolder.overflowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu is built fresh on every tap and anchored to this row's overflow button.
                PopupMenu popupMenu = new PopupMenu(activity, clickHolder.overflowButton);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
                class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
                    public boolean onMenuItemClick(MenuItem item) {
                        Toast.makeText(activity, "Processing " + item.getTitle(), Toast.LENGTH_SHORT).show();
                        switch (item.getItemId()) {
                            case R.id.open:
                                // Launch the app if it has a launcher activity
                                PackageManager manager = activity.getPackageManager();
                                // Null when the package has no launcher activity; then only the
                                // toast appears.
                                Intent intent = manager.getLaunchIntentForPackage(packageInfo.packageName);
                                if (intent != null) {
                                    activity.startActivity(intent);
                                }
                                break;
                            case R.id.share:
                                // Sends plain text holding the Play Store details address for this
                                // package name, through a chooser so the user picks the target
                                // app.
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageInfo.packageName);
                                activity.startActivity(Intent.createChooser(shareIntent, "Share with"));
                        }
                        return true;
                    }
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener());
                popupMenu.show();
            }
        });
        return convertView;
    }

    public boolean isChecked(int position) {
        // Unset positions read as false.
        return checkedPositions.get(position, false);
    }

    public void setChecked(int position, boolean isChecked) {
        checkedPositions.put(position, isChecked);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView nameView;
        CheckBox checkBox;
        ImageView overflowButton;
    }
}
