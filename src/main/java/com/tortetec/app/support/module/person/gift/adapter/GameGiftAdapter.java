/*
 * Shows the game's gift packs, each row with its name, content, remaining count and end time, plus
 * a "get" label. The label reflects whether the member already has the pack, is enabled only while
 * one can still be taken, and reports its row position to the callback given at construction.
 */
package com.tortetec.app.support.module.person.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.module.adapter.RowAdapter;

import java.util.ArrayList;

import librarys.entity.person.Gift;

/**
 * The game's gift packs: name, content, what is left, the end, and "get now" while the member may get one.
 */
public class GameGiftAdapter extends RowAdapter<Gift> {
    /**
     * Receives the position of the row whose "get" label was tapped.
     */
    private final giftGetNowOnClick onClick;

    public interface giftGetNowOnClick {
        void onClickItem(int position);
    }

    public GameGiftAdapter(Context context, giftGetNowOnClick onClick) {
        super(context, "epd_gift_game_item");
        this.onClick = onClick;
    }

    public void appendGifts(ArrayList<Gift> gifts) {
        append(gifts);
    }

    /**
     * Redraws the rows from the current items without adding any.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, final int position) {
        Gift gift = items.get(position);
        text(row, "gift_name", gift.getName());
        text(row, "gift_des", gift.getContent());
        // The label string and the remaining count are joined with no separator added; for
        // example, a count of 5 is simply appended after the label text.
        text(row, "gift_count", EfunResourceUtil.findStringByName(context, "epd_gift_surplus") + gift.getRemain());
        text(row, "activity_end_time", EfunResourceUtil.findStringByName(context, "epd_gift_end_time") + gift.getEndTime());
        // Any nonzero value counts as already taken.
        boolean got = gift.getUserHasGot() != 0;
        TextView get = text(row, "get", EfunResourceUtil.findStringByName(context, got ? "epd_gift_has_got" : "epd_gift_get_now"));
        // Enabled only when the pack has not been taken and the remaining count is above 0, so a
        // pack with 0 left shows "get now" but cannot be tapped.
        get.setEnabled(!got && gift.getRemain() > 0);
        // Rows are reused, so each bind installs a new listener that holds the position from that
        // bind.
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClickItem(position);
            }
        });
    }
}
