/*
 * Shrinks a photo file into a saved JPEG. compressImg reads the EXIF rotation and decodes the
 * image with a sample size based on 1280 width or 960 height, then turns it upright. compressImage
 * lowers JPEG quality in steps of 10 until the data is at most 600 KB, and saveMyBitmap writes it
 * to a growing folder. Each stage returns null on failure or when isStop is true, so callers get
 * either the saved absolute path or null.
 */
package com.melvelor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImg {
	/**
	 * Checked at the start of each stage; when true that stage returns null and no file is
	 * written.
	 */
	boolean isStop=false;
	String mPath;
	/**
	 * Base name only; compressImg appends .jpg to it.
	 */
	String mSaveName;
	Context mContext;
	
	public CompressImg(Context context,String path,String saveName)
	{
		mPath=path;
		mContext=context;
		mSaveName=saveName;
	}
	
	//压缩图片并直接保存到save目录
	public String compressImg()
	{
		if(isStop)return null;
		File iFile=new File(mPath);
		if(!iFile.exists())return null;
		int degree=readPicDegree(mPath);//读取图片旋转角度
		String fileName=mSaveName+".jpg";
		
		float hh = 960f;// 这里设置高度为960f
		float ww = 1280f;// 这里设置宽度为1280f
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 获取这个图片的宽和高
		newOpts.inJustDecodeBounds = true;
		// Fills only outWidth and outHeight, so no pixel memory is allocated for the full image.
		BitmapFactory.decodeFile(mPath, newOpts);// 此时返回bm为空
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: 4000x3000 gives be = (int)(4000/1280) = 3, and portrait 3000x4000 gives
		// (int)(4000/960) = 4. A square image matches neither branch and keeps be = 1.
		// BitmapFactory rounds sample sizes down to a power of two, so 3 acts as 2.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		 newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
         newOpts.inPurgeable = true;
         newOpts.inInputShareable = true;
         newOpts.inJustDecodeBounds = false;
         newOpts.inTempStorage = new byte[1024 * 12];
         newOpts.inSampleSize = be;// 设置缩放比例

         File file = new File(mPath);
          FileInputStream fs = null;
           try {
             fs = new FileInputStream(file);
           } catch (FileNotFoundException e) {
            e.printStackTrace();
          }

		Bitmap bitmap = null;
		// If the file could not be opened, bitmap stays null and compressImage returns null.
		if(fs!=null){
			try {
              bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, newOpts);

              // rotateBitmap recycles the decoded bitmap when it rotates, so only its return value
              // may be used afterwards.
              bitmap=rotateBitmap(bitmap,degree);
            } catch (IOException e) {
              e.printStackTrace();
            }finally{
              if(fs!=null) {
                try {
                  fs.close();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            }
		}
		return compressImage(bitmap,fileName);//保存入sd卡
	}
	
	/**
	 * 压缩图片（质量压缩）
	 * 
	 * @param bitmap
	 */
	private String compressImage(Bitmap bitmap,String save_name) {
		 try{
		 if(isStop)return null;
		 if(bitmap==null)return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		// Sizes are compared in whole KB by integer division, so 614,399 bytes (599 KB) ends the
		// loop. Each pass re-encodes the same bitmap from scratch at a quality 10 points lower.
		while (baos.toByteArray().length / 1024 > 600) { // 循环判断如果压缩后图片是否大于600kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		} 
		String fileNames=saveMyBitmap(save_name,baos.toByteArray());//保存入sd卡
		baos.flush();
		baos.close();
		return fileNames;
		 }catch (IOException e) {
				e.printStackTrace();
				return null;
			}
	}

	
	public String saveMyBitmap(String bitName, byte[] b_str){
	    if(isStop)return null;
	    File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = mContext.getFilesDir();
        }
	    // The folder sits on external storage when it is mounted, otherwise in the app's internal
	    // files directory; mkdir creates only this last level.
	    file = new File(file.toString()+"/growing/");
	    File f = new File(file.toString()+"/"+bitName);
	    if(!file.exists()){ file.mkdir();}
	    if(f.exists()){f.delete();}
	    try {
	        f.createNewFile();
	        String fileNames=f.getAbsolutePath();
	        FileOutputStream fOut =  new FileOutputStream(f);
	        try {
	            fOut.write(b_str);
	            fOut.flush();
	        } finally {
	            fOut.close();
	        }
	        return fileNames;
	    } catch (IOException e) {
	        e.printStackTrace();
	        // Removes a partly written file, so a failed save leaves no file behind.
	        f.delete();
	        return null;
	    }
	}
	
	public int readPicDegree(String path) {
	    int degree = 0;
	    ExifInterface exifInterface = null;
	    try {
	        exifInterface = new ExifInterface(path);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (exifInterface != null) {
	        // A missing tag reads as 1; normal and flipped orientations fall through the switch
	        // and give 0, as does an unreadable file.
	        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
	        switch (orientation) {
	        case ExifInterface.ORIENTATION_ROTATE_90:
	            degree = 90;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	            degree = 180;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	            degree = 270;
	            break;
	        }
	    }
	    return degree;
	}
	
	public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
	    if (rotate == 0||bitmap == null) {
	        return bitmap;
	    }
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    Matrix mtx = new Matrix();
	    // Turning about the centre and letting createBitmap fit the new bounds swaps the sides on
	    // 90 or 270 degrees, e.g. 1280x960 becomes 960x1280.
	    mtx.setRotate(rotate, w / 2, h / 2);
	    Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	    if (bitmap != null) {
	        bitmap.recycle();
	    }
	    return bmp;
	}
}
