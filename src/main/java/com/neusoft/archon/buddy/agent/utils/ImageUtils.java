/*
 * Finds image files under a directory tree and turns single images into small JPEG byte arrays.
 * getImageList clears and refills the static file list by a recursive scan. sortFileListDesc then
 * orders those files newest first and appends their paths to the static path list it returns, so
 * it must follow a scan. getImage decodes one file using getSampleSize, shrinks it to fit 320 by
 * 240 and hands it to compressImage.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.neusoft.archon.buddy.agent.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ImageUtils {
	private static String[] mImageType = { "bmp", "png", "jpg", "dib", "gif", "jfif", "jpe", "jpeg", "tif", "tiff", "ico" };
	private static ArrayList<String> mImageList = new ArrayList<String>();
	private static ArrayList<File> mFileList = new ArrayList<File>();
	private final static File fileTable[][] = null;
	public final static int MAX_IMAGE_SIZE = 30; // kb

	/**
	 * 获取指定目录下所有图片列表
	 * @param path
	 */
	public static void getImageList(String path) {

		// Both lists are cleared only here, so calling sortFileListDesc twice without a new scan
		// appends the same paths again.
		mFileList.clear();
		mImageList.clear();

		collectImages(path);

	}

	private static void collectImages(String path) {

		File file = new File(path);
		if (file.canRead()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File f : files) {
				if (f.canRead()) {
					if (!f.isDirectory() && isImage(f.getName())) {
						mFileList.add(f);
					}
					// To find out whether there are sub folders
					if (f.isDirectory()) {
						collectImages(f.getAbsolutePath());
					}
				}

			}

		} else {
			return;
		}

	}

	public static ArrayList<String> sortFileListDesc() {
		int mArrSize = mFileList.size();
		File[] mArr = new File[mArrSize];
		mArr = mFileList.toArray(mArr);
		Arrays.sort(mArr, new CompratorByTime());
		for(File f:mArr){
			mImageList.add(f.getAbsolutePath());
		}
		return mImageList;
	}

	/**
	 * 判断文件是否为图片文件
	 */
	private static boolean isImage(String name) {
		boolean isImage = false;
		if (name != null) {
			// With no dot, lastIndexOf gives -1 and the whole name is compared. A name ending in a
			// dot compares empty text and is not treated as an image.
			String tmpName = name.substring(name.lastIndexOf(".") + 1, name.length());
			for (int i = 0; i < mImageType.length; i++) {

				if (tmpName.toLowerCase().equals(mImageType[i])) {
					isImage = true;
					break;
				}
			}
			return isImage;
		} else {
			return isImage;
		}
	}

	/**
	 * 获取缩放到320*240以内并压缩后的图片数据
	 */
	public static byte[] getImage(String srcPath,Context context) {

		Bitmap bitmap;
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();
	    newOpts.inSampleSize=getSampleSize(srcPath);
	    bitmap=BitmapFactory.decodeFile(srcPath, newOpts);
	    
	    if (bitmap==null){
	    	// A file that cannot be decoded is replaced by the damaged_icon resource.
	    	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.damaged_icon);
	    }
	    float imageWidth=320f;
	    float imageHeight=240f;
	    float sx = imageWidth/bitmap.getWidth();
	    float sy = imageHeight/bitmap.getHeight();
	    float scaleSize=0;
	    // The smaller ratio keeps both sides inside the box: 500 by 350 gives min(0.64, 0.686) =
	    // 0.64, so the result is 320 by 224.
	    if(sx<sy){
	    	scaleSize = sx;
	    }else{
	    	scaleSize = sy;
	    }
		// This step only shrinks; a bitmap already within 320 by 240 goes to compression
		// unchanged.
		if (bitmap.getHeight() > imageHeight || bitmap.getWidth() > imageWidth) {

			Matrix matrix = new Matrix();

			matrix.setScale(scaleSize, scaleSize); 

			Bitmap oldbmp = bitmap;

			bitmap = Bitmap.createBitmap(oldbmp, 0, 0, oldbmp.getWidth(), oldbmp.getHeight(), matrix, true);

			oldbmp.recycle();

		}
		
		return compressImage(bitmap);

	}
	
	private static int getSampleSize(String srcPath) {
		int sampleSize;
		float speWidth =320f;//Width ratio
		float speHeight=240f;//Height ratio
	    BitmapFactory.Options newOpts = new BitmapFactory.Options();                    
	    newOpts.inJustDecodeBounds = true;    	    
	    BitmapFactory.decodeFile(srcPath, newOpts);   
	    
	    int w = newOpts.outWidth;    
	    int h = newOpts.outHeight;
	    
	    // Integer division truncates, so 1000 by 700 gives 3 and 2, and the larger, 3, is used. A
	    // width under 320 gives 0, which BitmapFactory treats as 1. BitmapFactory also rounds a
	    // size that is not a power of two down, so 3 decodes at half size, 500 by 350.
	    int factor_w=(int)(w/speWidth);
	    int factor_h=(int)(h/speHeight);
	    int Factor = factor_h>factor_w?factor_h:factor_w;	 
	    sampleSize=Factor;
		return sampleSize;  
			
	}


	/**
	 * 获取质量压缩的图片
	 */
	private static byte[] compressImage(Bitmap image) {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    int options = 100;
	    
	    // Because of the integer division, up to 30999 bytes still passes. The first repeat uses
	    // quality 100 again, then 90, 80 and so on.
	    while ( baos.toByteArray().length /1000 > MAX_IMAGE_SIZE) {  //Compress again while the image is larger than expected  
	        baos.reset();//reset the baos  
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//Here options used to store compressed image data to the baos  
	        options -= 10;//Lower the quality by 10 each time  
	    }  
	    return  baos.toByteArray();
	}
	
	  /**
	   * Orders files newest first by lastModified. The sign of the long difference is used rather
	   * than narrowing it to int, and a null on either side counts as equal.
	   */
	  static class CompratorByTime implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            if(file1 != null && file2 != null){
               long diff = file1.lastModified() - file2.lastModified();
               if (diff > 0)
                   return -1;
               else if (diff <0)
                   return 1;
            }
            return 0;
        }
        @Override
        public boolean equals(Object obj) {
            return true;
        }
	  }

}
