/*
 * Builds and shows two kinds of dialog: a single-choice list made of inflated item views, and a
 * checkbox list that returns the keys of the checked items. The checkbox state sits in static
 * arrays that its listeners read later, so opening a second checkbox dialog replaces the state the
 * first one still reads. Both methods show the dialog before returning it.
 */
package com.tortetec.app.support.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;

import librarys.entity.person.ItemInfo;
import librarys.utils.Screen;

/**
 * 弹出一个Dialog
 */
public class DialogUtil
{

    /**
     * Written by paramListMultiCheckDialog and read by its click listeners; only the most recent
     * dialog's data is kept.
     */
    private static boolean[] selected = null;
    private static String[] params = null;
    private static String[] keys = null;

    /**
     * Receives the index into the params array of the item that was tapped.
     */
    public interface OnDialogSelect
    {
        public void onSelect(int position);
    }

    /**
     * Receives the keys of the checked items, in list order.
     */
    public interface OnMultiDialogSelect
    {
        public void onSelect(ArrayList<String> keys);
    }

    /**
     * 单选框
     *
     * @param params
     * @param mContext
     * @param bodyBgRes
     * @param itemBgRes
     * @param itemTextColor
     * @param listener
     * @return
     */
    @SuppressLint("NewApi")
    public static Dialog paramListDialog(String[] params, Context mContext, int bodyBgRes, int itemBgRes,
            int itemTextColor, final OnDialogSelect listener)
    {

        // 创建View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                EfunResourceUtil.findLayoutIdByName(mContext, "epd_photo_type_choose_dialog"), null);
        LinearLayout body = (LinearLayout)view.findViewById(EfunResourceUtil.findViewIdByName(mContext, "dialog_body"));
        // A value of -1 for bodyBgRes, itemBgRes or itemTextColor keeps the layout's default.
        if (bodyBgRes != -1)
        {
            body.setBackgroundResource(bodyBgRes);
        }
        for (int i = 0; i < params.length; i++)
        {
            View viewItem = inflater.inflate(
                    EfunResourceUtil.findLayoutIdByName(mContext, "epd_photo_type_choose_dialog_item"), null);
            body.addView(viewItem);
            TextView tv = (TextView)viewItem.findViewById(EfunResourceUtil.findViewIdByName(mContext, "dialog_item"));
            tv.setText(params[i]);
            if (itemBgRes != -1)
            {
                tv.setBackgroundResource(itemBgRes);
            }
            if (itemTextColor != -1)
            {
                tv.setTextColor(itemTextColor);
            }
            // Only the first item gets explicit zero margins.
            if (i == 0)
            {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, 0, 0);
                tv.setLayoutParams(param);
            }
            // The index is copied for each item so that each click reports its own position. A
            // click does not dismiss the dialog; the caller holds the returned Dialog for that.
            final int index = i;
            viewItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    listener.onSelect(index);
                }
            });
        }
        AlertDialog.Builder builder;
        // Below Honeycomb the builder lists params through setItems with the default look. From
        // Honeycomb on, the themed builder is used and the custom view is attached after show.
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
            builder = new AlertDialog.Builder(mContext);
            builder.setItems(params, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    listener.onSelect(which);
                }
            });
        }else{
            builder = new AlertDialog.Builder(mContext, EfunResourceUtil.findStyleIdByName(mContext, "ChoosePhotoTypeDialog"));
        }
        Dialog dialog = builder.create();
        // The dialog is shown before the content view is added to its window.
        dialog.show();
        int[] size = Screen.getAvailableScreen(mContext);
        int[] realSize = new int[2];
        // Integer sizing, multiply first: in portrait width is 2/3 and height 1/2 of the available
        // screen, so 1080x1920 gives 720x960. In landscape width is 1/2 and height 3/4.
        if (Screen.isPortrait(mContext))
        {
            realSize[0] = size[0] * 2 / 3;
            realSize[1] = size[1] * 1 / 2;
        }
        else
        {
            realSize[0] = size[0] * 1 / 2;
            realSize[1] = size[1] * 3 / 4;
        }
        // With fewer than 4 items the height wraps the content; for example, 3 items in portrait
        // give width 720 and WRAP_CONTENT.
        if (params.length < 4)
        {
            realSize[1] = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(realSize[0], realSize[1]);

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            // The custom view is added only from Honeycomb on; older versions show the setItems
            // list instead.
            dialog.getWindow().addContentView(view, layoutParams);
        }
        return dialog;
    }

    /***
     * 多选框
     *
     * @param mContext
     * @param array
     * @param listener
     * @return
     */
    @SuppressLint("NewApi")
    public static Dialog paramListMultiCheckDialog(final Context mContext, ArrayList<ItemInfo> array,
                                                   String[] selectParams, OnMultiDialogSelect listener)
    {
        // A null array returns null and shows nothing.
        if (array != null)
        {
            params = new String[array.size()];
            keys = new String[array.size()];
            for (int i = 0; i < array.size(); i++)
            {
                params[i] = array.get(i).getValue();
                keys[i] = array.get(i).getKey();
            }
            selected = new boolean[params.length];

            // An item starts checked when its key appears anywhere in selectParams; a key repeated
            // there has the same effect as once.
            for (int i = 0; i < params.length; i++)
            {
                selected[i] = false;
                if (selectParams != null)
                {
                    for (int j = 0; j < selectParams.length; j++)
                    {
                        if (keys[i].equals(selectParams[j]))
                        {
                            selected[i] = true;
                        }
                    }
                }
            }
            // Uses the two-argument builder with the "dateDialog" style, which needs API 11.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, EfunResourceUtil.findStyleIdByName(mContext,
                    "dateDialog"));
            DialogInterface.OnMultiChoiceClickListener mutiListener = new DialogInterface.OnMultiChoiceClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which, boolean isChecked)
                {
                    // Writes into the same static array passed to setMultiChoiceItems, so it
                    // always holds the current checks.
                    selected[which] = isChecked;
                }
            };
            builder.setMultiChoiceItems(params, selected, mutiListener);
            final OnMultiDialogSelect listener1 = listener;
            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                    // Only the positive button reports back: it collects the keys of the checked
                    // items, and cancelling the dialog sends no callback.
                    ArrayList<String> keysList = new ArrayList<String>();
                    for (int i = 0; i < selected.length; i++)
                    {
                        if (selected[i])
                        {
                            keysList.add(keys[i]);
                        }
                    }
                    listener1.onSelect(keysList);
                }
            };
            // The button text is the "epd_float_hint_confirm" string resource.
            builder.setPositiveButton(
                    EfunResourceUtil.findStringIdByName(mContext, "epd_float_hint_confirm"),
                    btnListener);
            Dialog dialog = builder.create();
            dialog.show();
            return dialog;
        }
        return null;
    }
}
