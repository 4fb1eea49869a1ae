/*
 * Shows each gift the member owns with its name and serial, using the rows of
 * "epd_gift_owned_item". Tapping a serial copies it to the clipboard and confirms with a toast.
 */
package com.tortetec.app.support.module.person.gift.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.module.adapter.RowAdapter;

import java.util.ArrayList;

import librarys.entity.person.Gift;
import librarys.utils.ToastUtils;

/**
 * The member's gifts with their serials; tapping a serial copies it.
 */
public class OwnedGiftAdapter extends RowAdapter<Gift> {

    public OwnedGiftAdapter(Context context) {
        super(context, "epd_gift_owned_item");
    }

    public void appendGifts(ArrayList<Gift> gifts) {
        append(gifts);
    }

    @Override
    protected void bind(View row, int position) {
        // Final so that the listener below captures this row's gift; rebinding a reused row
        // replaces the listener.
        final Gift gift = items.get(position);
        text(row, "gift_name", gift.getName());
        // text returns the serial's TextView, so the tap listener is attached to that view.
        text(row, "gift_code", gift.getSerial()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("serial", gift.getSerial()));
                // ToastUtils is given a string resource id here, not the text itself.
                ToastUtils.toast(context, EfunResourceUtil.findStringIdByName(context, "epd_copy_successfully"));
            }
        });
    }
}
