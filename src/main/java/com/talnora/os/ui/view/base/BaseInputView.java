/*
 * Abstract stack of single-line text fields on a rounded background. The constructor rounds the
 * corners of the bitmap named by inputBackground, then builds inputNums() fields. Each field takes
 * its hint, IME option and password flag from the same index of the abstract getters. The abstract
 * methods run during construction, before subclass fields are initialised.
 */
package com.talnora.os.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.control.Controls;

import java.util.ArrayList;

public abstract class BaseInputView extends BaseLinearLayout {
	
	public static final int INPUT_NUM_2 = 2;
	public static final int INPUT_NUM_3 = 3;
	public static final int INPUT_NUM_4 = 4;
	
	
	private ArrayList<EditText> viewOfArray;
	
	public BaseInputView(Context context) {
		super(context);
		init(context);
	}
	
	public BaseInputView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		Drawable drawable = getResources().getDrawable(createDrawable(inputBackground()));
		// The cast requires the resource to be a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable)drawable;
		Bitmap bm = bd.getBitmap();
		Bitmap mBm;
		if(isPhone){
			mBm = toRoundCorner(bm, 45);
		}else{
			mBm = toRoundCorner(bm, 15);
		}
		BitmapDrawable mDrawable = new BitmapDrawable(mBm);
		setBackgroundDrawable(mDrawable);
		// viewOfArray is created only here. With zero inputs it stays null, so the content getters
		// and setters require at least one input.
		if(inputNums() != 0){
			createInputs();
		}
	}
	
	@SuppressLint("NewApi") private void createInputs() {
		viewOfArray = new ArrayList<EditText>(4);
		
		LinearLayout.LayoutParams layoutParamsV = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
		layoutParamsV.gravity = Gravity.CENTER_VERTICAL;
		// Every array returned by the abstract getters needs at least inputNums() entries, or the
		// indexed reads throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < inputNums(); i++) {
			EditText itemInputView = new EditText(mContext);
			// Resource id 0 removes the EditText's default background, so the rounded parent
			// background shows through.
			itemInputView.setBackgroundResource(0);
			itemInputView.setHint(createString(setInputHints()[i]));
			itemInputView.setSingleLine(true);
			itemInputView.setImeOptions(setInputImeOptions()[i]);
			if(Controls.instance().isLeftOfEditText()){
				itemInputView.setGravity(Gravity.RIGHT);
			}else{
				itemInputView.setGravity(Gravity.CENTER_VERTICAL);
			}
			itemInputView.setTextColor(Color.BLACK);
			if(isPhone && isPortrait){
				itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
			}else {
				itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f);
			}
			itemInputView.setHintTextColor(Color.GRAY);
			//编辑框最长60个字符
			itemInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
			if(passwordTypes()[i]){itemInputView.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);}
			addView(itemInputView, layoutParamsV);
			viewOfArray.add(itemInputView);
		}
		
	}
	
	/**
	 * The result has inputNums() slots, filled by position from the created fields.
	 */
	public String[] getContentValues(){
		String[] values = new String[inputNums()];
		for (int i = 0; i < viewOfArray.size(); i++) {
			EditText itemInputView = viewOfArray.get(i);
			values[i] = itemInputView.getText().toString();
		}
		return values;
	}
	
	/**
	 * Writes values[i] into field i. An array longer than the field list throws
	 * IndexOutOfBoundsException, and a shorter one leaves the remaining fields unchanged.
	 */
	public void setContentValues(String[] values){
		for(int i = 0;i < values.length;i++){
			EditText itemInputView = viewOfArray.get(i);
			itemInputView.setText(values[i]);
		}
	}
	
	/**
     * 
     * @param bitmap 原Bitmap
     * @param pixels 圆角弧度
     * @return 带有圆角的Bitmap
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
            // Draws a rounded rectangle onto a transparent canvas. SRC_IN then paints the source
            // bitmap only where that shape is, so the corners stay transparent. ARGB_4444 keeps an
            // alpha channel at a lower colour depth.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_4444);//创建一个跟原bitmap一样大小的空bitmap
            //创建一个画布
            Canvas canvas = new Canvas(output);
            //创建画笔
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = pixels;
            //设置抗锯齿
            paint.setAntiAlias(true);
            //将整个画布设为透明
            canvas.drawARGB(0, 0, 0, 0);
            //绘制圆角矩形
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            //设置取两层绘图的交集
            //源图像和目标图像的交界区域的表示，只显示源图像与目标图像交叉部分的源图像内容
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect,rect, paint);
            return output;
    }
    
    
    
	public abstract int inputNums();
	public abstract int[] setInputImeOptions();
	public abstract String[] setInputHints();
	public abstract  boolean[] passwordTypes();
	public abstract String inputBackground();

}
