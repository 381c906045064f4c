/*
 * Implements a finger-drawing view that keeps every finished stroke and sticker stamp as an entry
 * in a history and redraws that history on each frame. Touch events go from onTouch through
 * touch_start, touch_move and touch_up, which build the live Path and then append it to parallel
 * lists. onDraw replays those lists and then the live path. The tool setters only change the
 * shared color_code and strokes_width, which are recorded into the history when a gesture is
 * committed. Undo and redo move the last entry between the active lists and the undone lists, and
 * any new touch clears the undone lists.
 */
package com.vuforia.samples.VuforiaSamples.app.ImageTargets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pkpopup.nurseryterm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TouchPaintDrawView extends View implements View.OnTouchListener {

	/**
	 * Moves shorter than 4 px on both axes are ignored: from (10,10), a move to (12,13) adds
	 * nothing, while (15,10) adds a curve ending at the midpoint (12.5,10).
	 */
	private static final float TOUCH_TOLERANCE = 4; // 펜자국 일정 주기마다
	private Paint mPaint;
	private float mX, mY;
	private Path mPath;
	private Canvas mCanvas;
	private float STROKE_WIDTH = 5;
	/**
	 * Initial colour for the Paint built in setupDrawing; onDraw sets the colour again before each
	 * path.
	 */
	private static int paintcolor = 0xFFFF0000;
	/**
	 * Parallel history lists: paths, colors_array, stroke_width and bitmap_Flag get one entry per
	 * committed gesture, sticker taps included, so index i in each refers to the same entry.
	 */
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Path> undonePaths = new ArrayList<Path>();
	private ArrayList<String> colors_array = new ArrayList<String>();
	private ArrayList<String> undone_color_array = new ArrayList<String>();
	private ArrayList<Float> stroke_width = new ArrayList<Float>();
	private ArrayList<Float> undone_stroke_width = new ArrayList<Float>();
	private ArrayList<Boolean> bitmap_Flag = new ArrayList<Boolean>();
	private ArrayList<Boolean> undone_bitmap_Flag = new ArrayList<Boolean>();

	private String eraser_color_code = "#FFFFFF";
	String default_color_code = "#DF2E26"; // default color
	private String canvas_color_code="#FFFFFF";
	
	private Float pen_stroke_width=(float) 6; // default 펜 두께
	String pen_color_code="#DF2E26"; // default color
	/**
	 * 0 while the tool set by setEraser is active, otherwise 1; it gates magic-wand colours and
	 * the preset sizes.
	 */
	private int eraserflag=1;
	/**
	 * The current tool's colour and width, applied to the live path in onDraw and copied into the
	 * history in touch_up.
	 */
	private String color_code;
	private Float strokes_width;
	
	Button btn_undo, btn_redo;

	
	// 마술지팡이 펜에 사용
	Boolean magicwand_Flag=false;
	Boolean sticker_Flag=false;
	private boolean delete_flag=false;
	
	// 스티커에 사용
	private Bitmap im;
	/**
	 * Sticker lists hold one entry for each true value in bitmap_Flag, in the same order, so they
	 * are indexed by a separate counter.
	 */
	ArrayList<Bitmap> bitmapArray, undone_bitmapArray;
	ArrayList<Integer>bitmapArray_X, undone_bitmapArray_X;
	ArrayList<Integer>bitmapArray_Y, undone_bitmapArray_Y;
	int bit_x,bit_y;
	
	// for changing canvas color
	int[] color = new int[9];
	int canvas_color_count=0;
	
	// for magicwandcolors
	String magic_random_array[] = {"#4DB84D","#FF6666","#FF6600","#FF4D94","#FF4D4D","#B84DB8","#FF0066","#009900","#FFFF00","#990099","#FF0000","#0000FF","#00FFFF","#FF33CC","#FFFF66","#FF944D"};
	int magic_color_count=0;
	
	// for eraser
	private boolean erase = false;

	// for paintsalpha
	private int paintAlpha=128;
	
	Context cn;
	public TouchPaintDrawView(Context context) {
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);

		this.setOnTouchListener(this);

		cn=context;
		callRandom(); 	// color code for canvas color
		color_code=eraser_color_code;
		strokes_width=(float)6;
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.parseColor(color_code));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(strokes_width);
		
		mPaint.setAlpha(paintAlpha);
	
		mCanvas = new Canvas();
		mCanvas.drawColor(Color.parseColor(color_code));
		mPath = new Path();
		
		// 스티커
		im = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_camera_normal);
		bitmapArray = new ArrayList<Bitmap>();
		undone_bitmapArray = new ArrayList<Bitmap>();
		bitmapArray_X = new ArrayList<Integer>();
		undone_bitmapArray_X = new ArrayList<Integer>();
		bitmapArray_Y = new ArrayList<Integer>();
		undone_bitmapArray_Y = new ArrayList<Integer>();
		
		setupDrawing();
	
		// The final mPaint is the one setupDrawing builds inside this call, replacing the Paint
		// configured above.
		setErase(erase);
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

		private void setupDrawing() {
		
		// 초기 색깔 및 두께 설정
		mPath = new Path(); // 1
		mPaint = new Paint(); // 2
		mPaint.setColor(paintcolor); // 3
		mPaint.setAntiAlias(true); // 4
		mPaint.setStrokeWidth(STROKE_WIDTH);; // 5
		mPaint.setStyle(Paint.Style.STROKE); // 6
		mPaint.setStrokeJoin(Paint.Join.ROUND); // 7
		mPaint.setStrokeCap(Paint.Cap.ROUND); // 8
		mPaint_Canvas = new Paint(Paint.DITHER_FLAG);
}
		
		private Paint mPaint_Canvas;
		/**
		 * When isErase is true, the new Paint uses CLEAR mode, so the paths it draws remove pixels
		 * instead of adding colour.
		 */
		public void setErase(boolean isErase) {
					erase = isErase;
			mPaint = new Paint();
		if (erase) {
				setupDrawing(); // 1
				PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				mPaint.setColorFilter(filter);
				mPaint.setColor(Color.TRANSPARENT);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
				setupDrawing(); // 1
			}
		}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The clearing runs before the frame is drawn, so the frame that deleteAll requested is
		// already empty. Only the active lists are replaced, and the undone lists stay as they are.
		if (delete_flag) {
			
			canvas.drawColor(Color.TRANSPARENT);
			paths = new ArrayList<Path>();
			colors_array = new ArrayList<String>();
			stroke_width = new ArrayList<Float>();
			bitmap_Flag=new ArrayList<Boolean>();
			bitmapArray = new ArrayList<Bitmap>();
			bitmapArray_X= new ArrayList<Integer>();
			bitmapArray_Y= new ArrayList<Integer>();
			delete_flag=false;
		}
		// count indexes the path lists and moves on for every entry; bitmapCount moves on only for
		// stickers. With flags [false, true, false], the loop draws path 0, then sticker 0, then
		// path 2.
		int count=0, bitmapCount=0;

		for (int i = 0; i < bitmap_Flag.size(); i++) {
			if (bitmap_Flag.get(i)) {
				canvas.drawBitmap(bitmapArray.get(bitmapCount), bitmapArray_X.get(bitmapCount), bitmapArray_Y.get(bitmapCount), mPaint);
				bitmapCount++;
			}
			else {
				mPaint.setColor(Color.parseColor(colors_array.get(count)));
				mPaint.setStrokeWidth(stroke_width.get(count));
				canvas.drawPath(paths.get(count), mPaint);
			}
			count++;
		}
				
		// The live, uncommitted path uses the current tool settings.
		mPaint.setStrokeWidth(strokes_width);
		mPaint.setColor(Color.parseColor(color_code));
		canvas.drawPath(mPath, mPaint);
	}

	private void touch_start(float x, float y) {
		if (eraserflag != 0) {
			if (magicwand_Flag) {
				// The counter is reset before indexing, so colours 0 to 14 are used in order and
				// then repeat.
				if (magic_color_count == 15) {
					magic_color_count = 0;
				}
				Random rgen = new Random();
				int colorIndex = rgen.nextInt(15 + 1);
				color_code = magic_random_array[magic_color_count];
				
				magic_color_count++;
			}
		}
		// Starting a new gesture discards the redo history.
		undonePaths.clear();
		undone_color_array.clear();
		undone_stroke_width.clear();
		undone_bitmap_Flag.clear();
		undone_bitmapArray.clear();
		undone_bitmapArray_X.clear();
		undone_bitmapArray_Y.clear();
		
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touch_up() {
		
		mPath.lineTo(mX, mY);
		// commit the path to our offscreen
		mCanvas.drawPath(mPath, mPaint);
		// mPath is stored as is and a new Path is created afterwards; otherwise the next
		// touch_start would reset a path held in the history.
		paths.add(mPath);
		colors_array.add(color_code);
		stroke_width.add(strokes_width);
		if (sticker_Flag) {
			bitmap_Flag.add(true);
		}
		else {
			bitmap_Flag.add(false);
		}
		
		mPath = new Path();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A sticker is recorded at the touch point on ACTION_DOWN; the path that touch_up
			// later commits for it only keeps the four parallel lists in step.
			if(sticker_Flag){
				bitmapArray.add(im);
				bitmapArray_X.add((int) event.getX());
				bitmapArray_Y.add((int) event.getY());
				
			}
			touch_start(x, y);
			invalidate();
			break;
			
		case MotionEvent.ACTION_MOVE:
			// In sticker mode, moves are not added, so the gesture's path stays a single point.
			if(!sticker_Flag)
				touch_move(x, y);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is needed to receive the MOVE and UP events
		// of the same gesture.
		return true;
	}
	
	public void onClickUndo() {

		if (paths.size() > 0) {
			// The sticker lists are popped only when the last entry is a sticker, keeping their
			// count equal to the number of true flags.
			if(bitmap_Flag.get(bitmap_Flag.size()-1)){
				undone_bitmapArray.add(bitmapArray.remove(bitmapArray.size() - 1));
				undone_bitmapArray_X.add(bitmapArray_X.remove(bitmapArray_X.size() - 1));
				undone_bitmapArray_Y.add(bitmapArray_Y.remove(bitmapArray_Y.size() - 1));
			}
			undone_color_array.add(colors_array.remove(colors_array.size() - 1));
			undonePaths.add(paths.remove(paths.size() - 1));
			undone_stroke_width.add(stroke_width.remove(stroke_width.size() - 1));
			undone_bitmap_Flag.add(bitmap_Flag.remove(bitmap_Flag.size() - 1));
			
			invalidate();
		}
	}

	public void onClickRedo() {

		if (undonePaths.size() > 0) {
			// Mirrors onClickUndo: sticker data comes back only for a sticker entry.
			if(undone_bitmap_Flag.get(undone_bitmap_Flag.size()-1)){
				bitmapArray.add(undone_bitmapArray.remove(undone_bitmapArray.size() - 1));
				bitmapArray_X.add(undone_bitmapArray_X.remove(undone_bitmapArray_X.size() - 1));
				bitmapArray_Y.add(undone_bitmapArray_Y.remove(undone_bitmapArray_Y.size() - 1));
			}
			paths.add(undonePaths.remove(undonePaths.size() - 1));
			colors_array.add(undone_color_array.remove(undone_color_array.size() - 1));
			stroke_width.add(undone_stroke_width.remove(undone_stroke_width.size() - 1));
			bitmap_Flag.add(undone_bitmap_Flag.remove(undone_bitmap_Flag.size() - 1));
			
			invalidate();
		}
	}

	public void colorChanged(String colorName) {
		sticker_Flag=false;
		eraserflag = 1;
		pen_color_code=colorName;
		color_code=colorName;
		color_code=pen_color_code;
		strokes_width=pen_stroke_width;
		
		invalidate();
	}

	public void setEraser() {
		sticker_Flag=false;
		
		eraserflag=0;
		// Compares references; after this method color_code holds the same String object as
		// eraser_color_code, so a repeated call does not overwrite the saved pen colour and width.
		if(color_code!=eraser_color_code){
			pen_color_code=color_code; 
			pen_stroke_width=strokes_width;
		}
		color_code=eraser_color_code;
		strokes_width= (float) 30;
	}

	public void setPen() {
		sticker_Flag=false;
		
		eraserflag=1;
		color_code=pen_color_code;
		strokes_width=pen_stroke_width;
		
	}
	
	public void setMarker() {
		sticker_Flag=false;
		
		eraserflag=1;
		color_code=pen_color_code;
		strokes_width=(float) 6;
		pen_stroke_width=(float) 6;
		
	}
	/**
	 * Unlike setEraser, this keeps eraserflag at 1, so the magic wand can still replace the colour
	 * in touch_start and the preset sizes still apply.
	 */
	public void seteraser() {
		sticker_Flag=false;
		
		eraserflag=1;
		color_code=eraser_color_code;
		strokes_width=(float) 6;
		pen_stroke_width=(float) 6;
		
	}
	public void setBitmap(int id) {
		sticker_Flag=true;
		// Only later taps use the new bitmap; earlier stamps keep their own Bitmap references in
		// bitmapArray.
		im = BitmapFactory.decodeResource(getResources(),id);
	}
	
	public void deleteAll() {
		delete_flag=true;
		invalidate();
	}

	public void setMagicWand() {
		if(!magicwand_Flag)
			magicwand_Flag=true;
		else {
			magicwand_Flag=false;
		}
		invalidate();
	}

	/**
	 * There is no eraserflag check here, so this also resizes the eraser, and the pen later
	 * restores the same width.
	 */
	public void setSize(int pen_size) {
		pen_stroke_width=(float) pen_size;
		strokes_width=pen_stroke_width;
		invalidate();
	}
	
	public void setSmall() {
		if (eraserflag == 1) {
			pen_stroke_width=(float) 6;
			strokes_width=(float)6;
		}
	}

	
	public void setMedium() {
		if (eraserflag == 1) {
			pen_stroke_width=(float) 15;
			strokes_width=(float)15;
		}
	}
	
	public void setLarge() {
		if (eraserflag == 1) {
			pen_stroke_width=(float) 20;
			strokes_width=(float)20;
		}
	}
	public void changeCanvasColor() {
		
		// The eraser colour follows the new background, so erasing paints over strokes in the
		// background colour.
		canvas_color_code=getNewCanvasColor();
		eraser_color_code=canvas_color_code;
		setBackgroundColor(Color.parseColor(canvas_color_code));
		eraserflag=0;
		// setPen puts eraserflag back to 1 and restores the saved pen colour and width; the delete
		// flag then clears the history on the next draw.
		setPen();

		delete_flag=true;
		invalidate();
	}

	
	public String getNewCanvasColor(){
	    String colArray[] = { "#FFFFFF","#B2E0B2","#FFAD99",
	    	    "#99D6FF","#FFADEB","#CCB299","#D699EB","#FFCC80",
	    	    "#FF99C2"};
	    // Cycling through the shuffled indexes returns each of the nine colours once in every run
	    // of nine calls, in the order fixed by callRandom.
	    if (canvas_color_count == 9) {
			canvas_color_count = 0;
		}
	    int col_code = color[canvas_color_count]; 
	   String canvas_color_code =colArray[col_code];     
	   canvas_color_count++;
	   return canvas_color_code;
    	}
	
	public void callRandom(){
	 Random r = new Random();

	 for (int c=0; c<color.length ;c++){
	  color[c]=c;
	 }

	 // Each position is swapped with a random one, so the array stays a permutation of 0 to 8.
	 for (int p=0; p< color.length;p++){
	  int pos = r.nextInt(color.length);
	  int pel= color[p];
	   color[p] = color[pos];
	   color[pos] = pel;

	 }
	}
	
	public void saveImage(View v) {
      // Width and height must be non-zero for createBitmap, so this works only after the view has
      // been laid out.
      Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(bitmap);
      Drawable bgDrawable =v.getBackground();

       if (bgDrawable!=null) {
        //has background drawable, then draw it on the canvas
       bgDrawable.draw(c);
        }
        else {
        //does not have background drawable, then draw transparent background on the canvas
        	c.drawColor(Color.TRANSPARENT);
       }
        // draw runs this view's onDraw as well, so the strokes are painted over the background.
        v.draw(c);

       String file_path =Environment.getExternalStorageDirectory().toString();
       // Writes to the same file name on each call, replacing the previous image.
       File file = new File(file_path,"NewFile.PNG" );
       try (FileOutputStream fOutputStream = new FileOutputStream(file)) {
       // PNG is lossless, so the quality value 100 has no effect; an IOException is only printed.
       bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

        }catch (IOException e) {
        	e.printStackTrace();
        }
	}
	
//get alpha value

	public int getPaintAlpha() {
    // Converts the 0 to 255 alpha to a percentage: 128 / 255 * 100 = 50.2, which rounds to 50.
    return Math.round((float) paintAlpha / 255 * 100);
	}
	
	public void setPaintAlpha(int color) {
		color_code="";
		// The 0x80 alpha prefix makes these highlighter colours half transparent; a value outside
		// 0 to 3 leaves color_code empty.
		if(color==0){
			color_code="#80DF2E26"; //red
		}else if(color==1){
			color_code="#80FFFF01"; //yellow
		}else if(color==2){
			color_code="#8004309B"; //blue
		}else if(color==3){
			color_code="#80000000"; //black
		}
		pen_stroke_width=(float) 30;
		strokes_width = (float) 30;
		invalidate();
		
    }
	
	
	 public int getPaintAlpha1() {
	    return Math.round((float) paintAlpha / 255 * 100);
		}
		
		public void setPaintAlpha1(int newAlpha) {
			// Sets the colour to white and the width to 30; newAlpha is not read.
			color_code="#FFFFFF"; // 초기화
			pen_stroke_width=(float) 30;
			strokes_width = (float) 30;
			invalidate();
			
	    }

}
