package org.valrimex.btautoconnect.adapter;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.R;
import org.valrimex.btautoconnect.ThemesActivity;
import org.valrimex.btautoconnect.billing.BillingHelper;
import org.valrimex.btautoconnect.database.entity.Theme;
import org.valrimex.btautoconnect.helper.Constants;

/**
 * Grid adapter for theme swatches. Each cell is a quarter of the display width, one of the grid's
 * four columns, and the cell whose adapter position equals currentTheme shows the selected marker.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeItemViewHolder> {
    private final ThemesActivity activity;
    private final ThemesListener listener;

    private ArrayList<Theme> list = new ArrayList<>();
    private double itemSize;
    private int currentTheme;

    public ThemeAdapter(int currentTheme, ThemesActivity activity, ThemesListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.currentTheme = currentTheme;
    }

    @Override
    public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        ThemeItemViewHolder tvh = new ThemeItemViewHolder(itemView);
        // This runs for every new holder. bind reads the field later, so every bound cell uses the
        // most recently measured width.
        calcItemSize();
        return tvh;
    }

    private void calcItemSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Four cells share the display width: the grid has four columns. Integer division happens
        // before widening to double. A 1080 px wide display gives 270, and so does 1083.
        itemSize = size.x / 4;
    }


    @Override
    public void onBindViewHolder(ThemeItemViewHolder holder, final int position) {
        holder.bind(list.get(position), itemSize, currentTheme);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccessChoose(list.get(position));
            }
        });
    }

    public void setItems(List<Theme> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rebinds every cell, because both the old and the new selected cell need redrawing.
     */
    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
        notifyDataSetChanged();
    }

    public class ThemeItemViewHolder extends RecyclerView.ViewHolder {
        protected ImageView ivIcon;
        protected FrameLayout flBackground;

        public ThemeItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            flBackground = itemView.findViewById(R.id.flBackground);

        }

        public void bind(final Theme theme, final double itemSize, final int currentTheme) {
            // The width is set on the existing params. These are non-null because inflate was
            // given the parent, which supplies them.
            itemView.getLayoutParams().width = (int) itemSize;
            itemView.invalidate();
            // Only the first background colour tints the cell. The list must be non-empty and hold
            // a string Color.parseColor accepts, otherwise this throws. mutate keeps the tint to
            // this cell's own background.
            flBackground.getBackground().mutate().setTint(Color.parseColor(theme.getBackgroundColors().get(0)));
            ivIcon.setImageResource(R.drawable.pro_bt);
            // The pro_bt badge stays visible only on themes that are neither in FREE_THEMES nor
            // covered by a subscription.
            if (Constants.Theme.FREE_THEMES.contains(theme.getId()) || BillingHelper.isSubscriber()) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
            }

            // This compares the adapter position, not the theme id, so currentTheme is a list
            // index. Below API 21 the selected cell looks like any other.
            if (getAdapterPosition() == currentTheme) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    flBackground.setElevation(0.0f);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.selected);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    flBackground.setElevation(4.0f);
                }
            }
        }
    }

    public interface ThemesListener {
        void onSuccessChoose(Theme theme);
    }
}
