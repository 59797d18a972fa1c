/*
 * An Android editing screen that shows a chosen photo twice: once as a movable background in a
 * sandbox view, and once blurred and cut into a shape inside a decorative frame. onCreate loads
 * the asset image lists and decodes the photo into SAND_BMP and FINAL_BITMAP. It then draws shape
 * 0 through makeMaskImage. After that, the grid picks a shape, and the horizontal strip lays an
 * asset overlay either on the shaped photo or on a movable image. CHECK_UP_DOWN picks that target,
 * and MASK_POS/FRAME_POS keep the current shape for redraws. Text stickers take the static color
 * and the chosen typeface, and ID_VIEW records their ids so REMOVE_BORDER can hide their handles
 * before onclickSave captures the layout.
 */
package com.zalnovex.pipcamphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import asha.pip.cam.photo.Movable_View.Asha_SandboxView;
import asha.pip.cam.photo.My_Util.Asha_Util;
import asha.pip.cam.photo.My_colorpickerview.dialog.Asha_ColorPickerDialogFragment;
import asha.pip.cam.photo.Sticker_TextView.Asha_StickerTextView;
import asha.pip.cam.photo.views.maskableframelayout.Asha_All_adapter;
import asha.pip.cam.photo.views.maskableframelayout.Asha_MyFiltterAdapter;
import asha.pip.cam.photo.views.maskableframelayout.Asha_Snippet;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class Asha_Edit_Image extends ActionBarActivity implements Asha_ColorPickerDialogFragment.ColorPickerDialogListener
{
	/**
	 * Static view that receives an overlay bitmap directly when the strip is used while
	 * CHECK_UP_DOWN is false.
	 */
	public static ImageView mMovImage1;
	ImageView mFrameIv,imageview_id;
	Spinner font_spin;
	Typeface typeface;
	ImageButton back;
	/**
	 * True after onClickUp and false after onClickDown; the strip's click handler reads it to
	 * choose between redrawing the shaped photo and setting mMovImage1.
	 */
	boolean CHECK_UP_DOWN;
	FrameLayout my_layout;
	GridView my_frame ;
	/**
	 * This list is static and outlives the activity; each onCreate clears it and reads it again.
	 * Its entries line up by index with FILTER_LIST, which is read from the same folder in
	 * the same order.
	 */
	public static ArrayList<Bitmap>ORIGINAL_FILTER = new ArrayList<Bitmap>();
	public static EditText sticker;
	/**
	 * Set by onColorSelected and read by onclickadd, so a picked color only affects stickers added
	 * after the pick.
	 */
	public static int color;
	public static ImageView filter;
    /**
     * SAND_BMP feeds the sandbox view; FINAL_BITMAP is the photo used for the shaped copy and is
     * replaced on each strip pick; result holds the last masked output and is recycled at the
     * start of the next mask call.
     */
    Bitmap SAND_BMP,result,original,mask,FINAL_BITMAP;
    /**
     * Filled from the "masks" asset folder at density 320 and the "shapes" folder at density 100.
     */
    ArrayList<Drawable>MASK_LIST=new ArrayList<Drawable>();
    ArrayList<Drawable>FRAME_LIST=new ArrayList<Drawable>();
    /**
     * Bitmaps from the "original" asset folder, handed to the strip's adapter as its thumbnails.
     */
    ArrayList<Bitmap>FILTER_LIST=new ArrayList<Bitmap>();
    /**
     * Ids of every sticker added through onclickadd, in insertion order.
     */
    ArrayList<Integer> ID_VIEW =new ArrayList<Integer>();
    RelativeLayout save_this,gridlay,rl;
    PopupWindow textpopup,changeSortPopUp;
    RecyclerView rcv;
    /**
     * Index of the last grid pick, reused to redraw the same shape and frame after a strip pick.
     */
    int FRAME_POS=0,MASK_POS=0;
    InterstitialAd entryInterstitialAd;
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asha_activity_edit__image);
		// The ad is requested here so it may be ready by the time a grid pick or a save tries to
		// show it; both places show it only if isLoaded().
		entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init_View();
        list_Images("shapes",FRAME_LIST);
        read_Mask("masks",MASK_LIST);
        read_Frame("original",FILTER_LIST);
        ORIGINAL_FILTER.clear();
        read_Frame("original",ORIGINAL_FILTER);
        color=Color.WHITE;
        File f = new File(Asha_Constant.SELECTED_IMAGE.toString());
        try
        {
        	if(Asha_Constant.id.equals("cam"))
        	{
        		String f_write = Asha_CompressorUtil.compressImage(Asha_Edit_Image.this, f.getAbsolutePath());
				Uri p = Uri.parse(f_write);
				p = Uri.parse("file://"+Asha_Constant.FILE_TEMP);
        		FINAL_BITMAP = Asha_Util.get_bitmap_from_uri(this, p);
        		SAND_BMP = Asha_Util.get_bitmap_from_uri(this, p);
        	}
        	else
        	{
        		String f_write = Asha_CompressorUtil.compressImage(Asha_Edit_Image.this, f.getAbsolutePath());
				Uri p = Uri.parse(f_write);
				p = Uri.parse("file://"+Asha_Constant.FILE_TEMP);
        		SAND_BMP = Asha_Util.get_bitmap_from_uri(this, p);
        		FINAL_BITMAP = Asha_Util.get_bitmap_from_uri(this, p);
        	}
		}
        catch (Exception e) 
        {
			// On failure the error is shown as text and the screen closes, as there is no photo.
			Asha_Util.show_Text(Asha_Edit_Image.this, e.toString());
			finish();
			return;
		}
        // The sandbox view holds SAND_BMP as the movable background behind the shaped copy.
        Asha_SandboxView sb =new Asha_SandboxView(this,SAND_BMP);
        my_layout.addView(sb);
        // Starts with entry 0 of the shape arrays, so iconImages and frameImages must not be
        // empty.
        makeMaskImage(imageview_id,Asha_Snippet.iconImages[0],Asha_Snippet.frameImages[0],FINAL_BITMAP);
       
        back.setOnClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v) 
        	{
        		onBackPressed();
        	}
        });
    
        my_frame = (GridView)findViewById(R.id.my_frame_select);
        Asha_All_adapter adapter = new Asha_All_adapter(this,Asha_Snippet.frm_thumb);
        my_frame.setAdapter(adapter);
        // position indexes frm_thumb, iconImages and frameImages alike, so the three arrays must
        // have the same length and order.
        my_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				makeMaskImage(imageview_id,Asha_Snippet.iconImages[position],Asha_Snippet.frameImages[position],FINAL_BITMAP);
				MASK_POS=position;
				FRAME_POS=position;
				save_this.setVisibility(View.VISIBLE);
				gridlay.setVisibility(View.GONE);
				if(entryInterstitialAd.isLoaded())
				{
					entryInterstitialAd.show();
				}
			}
		});		
	}
	/**
	 * Options asking the decoder to read an image at one fifth of its width and height per side,
	 * for example 1000x800 down to about 200x160.
	 */
	public BitmapFactory.Options option()
	{
	   BitmapFactory.Options op = new BitmapFactory.Options();
	   op.inSampleSize=5;
	   return op;
	}
	/**
	 * Returns a new blurred bitmap and leaves the input untouched; a null input gives null. The
	 * U8_4 element expects 4-byte pixels such as ARGB_8888, and a new RenderScript context is
	 * created and destroyed on every call.
	 */
	@SuppressLint("NewApi") public Bitmap blur1(Bitmap image) 
	{
	    if (null == image) return null;

	    Bitmap outputBitmap = Bitmap.createBitmap(image);
	    RenderScript renderScript = RenderScript.create(this);
	    Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
	    Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
	    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
	    // 5.5 is the blur radius in pixels.
	    theIntrinsic.setRadius(5.5f);
	    theIntrinsic.setInput(tmpIn);
	    theIntrinsic.forEach(tmpOut);
	    tmpOut.copyTo(outputBitmap);
	    renderScript.destroy();

	    return outputBitmap;
	}
	/**
	 * Looks up the views and wires the filter strip; it runs before the asset lists are read, so
	 * the adapter gets FILTER_LIST while it is still empty.
	 */
	public void init_View()
    {
		back = (ImageButton)findViewById(R.id.back);
    	mFrameIv=(ImageView)findViewById(R.id.mFrameIv);
    	my_layout = (FrameLayout)findViewById(R.id.sub_sand);
    	imageview_id=(ImageView)findViewById(R.id.imageview_id);
    	mMovImage1 = (ImageView)findViewById(R.id.iv_mov);
    	save_this = (RelativeLayout)findViewById(R.id.content_working);
    	gridlay = (RelativeLayout)findViewById(R.id.grid_lay);
    	rl=(RelativeLayout)findViewById(R.id.rl);
    	rcv = (RecyclerView) findViewById(R.id.recycler_view);
    	filter =(ImageView)findViewById(R.id.filter1);
    	LinearLayoutManager layoutManager = new LinearLayoutManager(Asha_Edit_Image.this, LinearLayoutManager.HORIZONTAL, false);
        rcv.setLayoutManager(layoutManager);
        Asha_MyFiltterAdapter adapter = new Asha_MyFiltterAdapter(this,FILTER_LIST);
        rcv.setAdapter(adapter);
        rcv.addOnItemTouchListener(new Asha_RecyclerItemClickListener(this, new Asha_RecyclerItemClickListener.OnItemClickListener() 
        {
	        @Override
	        public void onItemClick(View view, int position) 
	        {
	        	// When the shaped photo is the target, recall() first reloads FINAL_BITMAP from
	        	// the file so overlays don't stack. For example, picking overlay 2 and then
	        	// overlay 5 leaves FINAL_BITMAP as photo plus overlay 5 only. combineImages is
	        	// called twice, once for the display and once for the stored copy.
	        	if(CHECK_UP_DOWN)
	        	{
	        		recall();
	        		makeMaskImage(imageview_id,Asha_Snippet.iconImages[MASK_POS],Asha_Snippet.frameImages[FRAME_POS],combineImages(FINAL_BITMAP, ORIGINAL_FILTER.get(position)));
	        		FINAL_BITMAP=combineImages(FINAL_BITMAP, ORIGINAL_FILTER.get(position));
	        	}
	        	else
	        	{
	        		 // position indexes ORIGINAL_FILTER, which lines up with the thumbnails in
	        		 // FILTER_LIST.
	        		 mMovImage1.setImageBitmap(ORIGINAL_FILTER.get(position));
	        	}
	        }
        }));				
    }
	/**
	 * Decodes FINAL_BITMAP and SAND_BMP again the same way onCreate does. On an exception it only
	 * shows the text, so the activity stays open and keeps whatever bitmaps were already assigned.
	 */
	public void recall()
    {
		  File f = new File(Asha_Constant.SELECTED_IMAGE.toString());
	        try
	        {
	        	if(Asha_Constant.id.equals("cam"))
	        	{
	        		String f_write = Asha_CompressorUtil.compressImage(Asha_Edit_Image.this, f.getAbsolutePath());
					Uri p = Uri.parse(f_write);
					p = Uri.parse("file://"+Asha_Constant.FILE_TEMP);
	        		FINAL_BITMAP = Asha_Util.get_bitmap_from_uri(this, p);
	        		SAND_BMP = Asha_Util.get_bitmap_from_uri(this, p);
	        	}
	        	else
	        	{
	        		String f_write = Asha_CompressorUtil.compressImage(Asha_Edit_Image.this, f.getAbsolutePath());
					Uri p = Uri.parse(f_write);
					p = Uri.parse("file://"+Asha_Constant.FILE_TEMP);
	        		SAND_BMP = Asha_Util.get_bitmap_from_uri(this, p);
	        		FINAL_BITMAP = Asha_Util.get_bitmap_from_uri(this, p);
	        	}
			}
	        catch (Exception e) 
	        {
				Asha_Util.show_Text(Asha_Edit_Image.this, e.toString());
			}
    }
	/**
	 * Returns a new bitmap with bmp1's size and config, with bmp1 drawn and then bmp2 drawn over
	 * it at the origin. Any part of bmp2 beyond bmp1's bounds is cut off.
	 */
	private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) 
	{
	    Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
	    Canvas canvas = new Canvas(bmOverlay);
	    canvas.drawBitmap(bmp1, new Matrix(), null);
	    canvas.drawBitmap(bmp2, new Matrix(), null);
	    return bmOverlay;
	}
	/**
	 * Draws the blurred photo cut to a shape into imageview_id, with frame set as mFrameIv's
	 * background. On the first call result is still null, so the recycle throws and the catch only
	 * prints it.
	 */
	@SuppressLint("NewApi") public void makeMaskImage(ImageView mImageView,int maskimg,int frame,Bitmap bmp)
    {
		mFrameIv.setBackgroundResource(frame);
    	try 
    	{
    		result.recycle();
		} 
    	catch (Exception e)
		{
			e.printStackTrace();
		}
		mask = BitmapFactory.decodeResource(getResources(), maskimg);
	    // The output always takes the mask's size, whatever size the photo has.
	    result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		original = getResizedBitmap(blur1(bmp),mask.getWidth(),mask.getHeight());
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_OUT keeps the already drawn photo only where the mask is transparent and erases it
		// where the mask is opaque, so the mask's clear area becomes the visible shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		mCanvas.drawBitmap(original, 0, 0,null);
		mCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		imageview_id.setImageBitmap(result);
		// The passed view only gets its scale type here; the masked result is always set on
		// imageview_id.
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		try 
		{
			// mask and original are recycled once drawn, because result keeps its own pixels; only
			// result stays alive until the next call.
			mask.recycle();
			mask=null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try 
		{
			original.recycle();
			original=null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
	/**
	 * Same steps as makeMaskImage, except the photo is resized without being blurred first.
	 */
	@SuppressLint("NewApi") public void filterMask(ImageView mImageView,int maskimg,int frame,Bitmap bmp)
    {
		mFrameIv.setBackgroundResource(frame);
    	try 
    	{
    		result.recycle();
		} 
    	catch (Exception e)
		{
			e.printStackTrace();
		}
		mask = BitmapFactory.decodeResource(getResources(), maskimg);
	    result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		original = getResizedBitmap(bmp,mask.getWidth(),mask.getHeight());
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		mCanvas.drawBitmap(original, 0, 0,null);
		mCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		imageview_id.setImageBitmap(result);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		try 
		{
			mask.recycle();
			mask=null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try 
		{
			original.recycle();
			original=null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
	/**
	 * Returns a new ARGB_8888 bitmap sized to c, with s drawn over it from the top-left. For
	 * example, a 500x500 s on a 1080x1440 c covers only the top-left 500x500.
	 */
	public Bitmap combineImages(Bitmap c, Bitmap s) 
	{ 
	    Bitmap cs = null; 

	    int width, height = 0; 

	    width = c.getWidth(); 
	    height = c.getHeight(); 

	    cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 

	    Canvas comboImage = new Canvas(cs); 

	    comboImage.drawBitmap(c, 0f, 0f, null); 
	    comboImage.drawBitmap(s, 0f, 0f, null); 

	    return cs; 
	}
	/**
	 * Scales while keeping the aspect ratio: a portrait source is fitted by width, and anything
	 * else by height. For example, 600x800 to 300x400 scales by 0.5 to 300x400, while 800x600 to
	 * 300x300 scales by 0.5 to 400x300, wider than asked.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		Asha_Util.Log(newHeight+"-:-"+newWidth);
		float scaleWidth;
		float scaleHeight;
		if(width<height)
		{
			scaleWidth = ((float) newWidth) / width;
			scaleHeight = scaleWidth;
		}
		else
		{
			scaleHeight = ((float) newHeight) / height;
			scaleWidth = scaleHeight;
		}
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,width, height, matrix, false);
		return resizedBitmap;
	}
	/**
	 * Adds one bitmap per file in the asset folder, in the order the asset listing returns. If an
	 * exception occurs, the loop stops, the entries already added stay, and the error is shown as
	 * text.
	 */
	public void read_Frame(String FOLDER_NAME,ArrayList<Bitmap>LIST)
	{
		try 
        {
            String[] images = getAssets().list(FOLDER_NAME);
            ArrayList<String> listImages = new ArrayList<String>(Arrays.asList(images));          
            for(int i=0; i<listImages.size(); i++)
            {
                InputStream inputstream = getAssets().open(FOLDER_NAME+"/"+listImages.get(i));
                android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                // Density 160 tells the decoder the source density used for scaling.
                opts.inDensity= 160; 
                Drawable drawable = Drawable.createFromResourceStream(null, null, inputstream, null, opts);
                inputstream.close();
                Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
                LIST.add(icon);
            }
        } 
		catch (Exception e) 
        {
        	Asha_Util.show_Text(Asha_Edit_Image.this, e.toString());
        }
	}
	/**
	 * Like read_Frame, but it keeps the Drawable itself and marks the source as density 320.
	 */
	public void read_Mask(String FOLDER_NAME,ArrayList<Drawable>LIST)
	{
		try 
        {
            String[] images = getAssets().list(FOLDER_NAME);
            ArrayList<String> listImages = new ArrayList<String>(Arrays.asList(images));          
            for(int i=0; i<listImages.size(); i++)
            {
                InputStream inputstream = getAssets().open(FOLDER_NAME+"/"+listImages.get(i));
                android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                opts.inDensity= 320; 
                Drawable drawable = Drawable.createFromResourceStream(null, null, inputstream, null, opts);
                inputstream.close();
                LIST.add(drawable);
            }
        } 
		catch (Exception e) 
        {
        	Asha_Util.show_Text(Asha_Edit_Image.this, e.toString());
        }
	}
	/**
	 * Swaps the working panel for the shape grid and hides the filter strip.
	 */
	public void onClickFrame(View v)
	{
		rcv.setVisibility(View.GONE);
		save_this.setVisibility(View.GONE);
		gridlay.setVisibility(View.VISIBLE);	
	}
	public void onclickSave(View v)
	{
		// Sticker handles are hidden and the strip is closed before capture, so neither ends up in
		// the saved image.
		REMOVE_BORDER();
		rcv.setVisibility(View.GONE);
		rl.setDrawingCacheEnabled(true);
		rl.buildDrawingCache(true);
		// The cached drawing is copied into a new bitmap before the cache is disabled, because
		// disabling it may free the cached one.
		Bitmap msave = Bitmap.createBitmap(rl.getDrawingCache());
        Asha_Util.save_bitmap(Asha_Edit_Image.this, msave);
		rl.setDrawingCacheEnabled(false);
		Intent ip = new Intent(Asha_Edit_Image.this, Asha_LastActivity.class);
		startActivity(ip);
		if(entryInterstitialAd.isLoaded())
		{
			entryInterstitialAd.show();
		}
	}
	/**
	 * Builds the text popup: a text field, a font spinner over Asha_Snippet.list, and a width of
	 * half the display height. It is drawn centered, moved by p plus a 95-pixel downward offset.
	 * Being focusable lets the EditText take keyboard input.
	 */
	private void showTextpop(final Activity context, Point p) 
	{
		LinearLayout viewGroup = (LinearLayout)context.findViewById(R.id.popup_2);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE); 
        View layout = layoutInflater.inflate(R.layout.asha_popup_text, viewGroup);
	    int OFFSET_X = 0,OFFSET_Y = 95;              
	    textpopup = new PopupWindow(context);
	    textpopup.setContentView(layout);
	    Display display = getWindowManager().getDefaultDisplay();
	    int height = display.getHeight();
	    textpopup.setWidth(height/2);
	    textpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    textpopup.setFocusable(true);
	    textpopup.setBackgroundDrawable(new BitmapDrawable());
	    textpopup.showAtLocation(layout, Gravity.CENTER, p.x + OFFSET_X, p.y + OFFSET_Y);
	    font_spin = (Spinner)layout.findViewById(R.id.font_spinner);
	    sticker = (EditText)layout.findViewById(R.id.text_sticker);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.asha_spinner_item, Asha_Snippet.list);
        font_spin.setAdapter(adapter);
        font_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
           {
         	  AssetManager am=context.getApplicationContext().getAssets();
			  // position indexes the same array the spinner shows, and each entry needs a matching
			  // fonts/<name>.ttf asset.
			  typeface = Typeface.createFromAsset(am,String.format(Locale.US,"fonts/%s",Asha_Snippet.list[position]+".ttf" ));
			  sticker.setTypeface(typeface);
           }
           @Override
           public void onNothingSelected(AdapterView<?> parent) 
           {
			
		   }
	    });
	    
	}
	public void onclickText(View v)
	{
		// A default Point is (0,0), so the popup lands at the center offset only.
		Point p = new Point();	
		showTextpop(Asha_Edit_Image.this,p);
		rcv.setVisibility(View.GONE);
	}
	public void onClickCan(View v)
	{
		// Works only after onclickText has created textpopup.
		textpopup.dismiss();	
	}
	/**
	 * Adds a sticker with the popup's text, the current typeface and the static color, gives it a
	 * random id and records that id for REMOVE_BORDER.
	 */
	public void onclickadd(View v)
    {
		Random r = new Random();
		int MY_VIEW_ID = r.nextInt();  
		if(MY_VIEW_ID < 0)
		{
			// Subtracting twice the value negates it: -7 becomes -7 - (-14) = 7. For
			// Integer.MIN_VALUE, doubling overflows to 0, so the id stays negative.
			MY_VIEW_ID -= MY_VIEW_ID*2;
		}
		final Asha_StickerTextView tv_sticker = new Asha_StickerTextView(
				Asha_Edit_Image.this);
		tv_sticker.setText(sticker.getText().toString());
		tv_sticker.setTypeface(typeface);
		tv_sticker.setColor(color);
		tv_sticker.setId(MY_VIEW_ID);
		ID_VIEW.add(MY_VIEW_ID);
		rl.addView(tv_sticker);
		textpopup.dismiss();
	}
	public void onClickColor(View v)
	{		
		 // Opens the picker with dialog id 0 and black as the start color; the choice comes back
		 // through onColorSelected.
		 Asha_ColorPickerDialogFragment f =  Asha_ColorPickerDialogFragment.newInstance(0, null, null, Color.BLACK, true);
         f.show(getFragmentManager(), "d");
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
	}
	@Override
	public void onColorSelected(int dialogId, int color) {
		Asha_Edit_Image.color = color;
	}

	@Override
	public void onDialogDismissed(int dialogId) {
		
	}
	/**
	 * Ids that aren't found under rl, or that belong to views other than stickers, are skipped.
	 */
	public void REMOVE_BORDER()
    {
    	for (int i = 0; i < ID_VIEW.size(); i++) 
        {	
        	View v = rl.findViewById(ID_VIEW.get(i));
            if (v instanceof Asha_StickerTextView) 
            {
            	Asha_StickerTextView txt = (Asha_StickerTextView) v;
                txt.setControlsVisibility(false);		
            }						
        }
    }
	/**
	 * Loads the "shapes" drawables for FRAME_LIST, with a source density of 100.
	 */
	public void list_Images(String folderName,ArrayList<Drawable>LIST)
    {
        try 
        {
            String[] images = getAssets().list(folderName);
            ArrayList<String> listImages = new ArrayList<String>(Arrays.asList(images));
            for(int i=0; i<listImages.size(); i++)
            {
                InputStream inputstream = getAssets().open(folderName+"/"+listImages.get(i));
                android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                opts.inDensity= 100; 
                Drawable drawable = Drawable.createFromResourceStream(null, null, inputstream, null, opts);
                inputstream.close();
                LIST.add(drawable);
            }
        } 
        catch (Exception e) 
        {
        	Asha_Util.show_Text(Asha_Edit_Image.this, e.toString());
        }
    }
	/**
	 * Shows the strip with mMovImage1 as the target for the next pick.
	 */
	public void onClickDown(View v)
	{
		rcv.setVisibility(View.VISIBLE);
		CHECK_UP_DOWN=false;
	}
	/**
	 * Shows the strip with the shaped photo as the target for the next pick.
	 */
	public void onClickUp(View v)
	{
		rcv.setVisibility(View.VISIBLE);
		CHECK_UP_DOWN=true;
		
	}
    @Override
    public void onBackPressed() 
    {
        // Goes back to the main activity rather than to the previous screen. CLEAR_TOP finishes
        // any activities above an existing instance of the main activity in its task.
        finish();
        Intent newIntent = new Intent(Asha_Edit_Image.this,Asha_MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        startActivity(newIntent);
    }
}
