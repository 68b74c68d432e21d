/*
 * Answers a WebView file-upload request with a photo. openFileChooser stores the page's callback
 * and shows a two-item dialog, and the choice launches a camera or gallery activity. The host
 * activity's result comes back through onActivityResult, which turns it into a one-element Uri
 * array or null. One request is kept pending at a time in static state, and deliverResult answers
 * it at most once. A cancellation or any failure answers with null.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class FileChooserHelper
{
	private static ValueCallback<Uri[]> pendingCallback = null;
	/**
	 * MIME filter for the gallery picker; nothing in this class reassigns it.
	 */
	private static String acceptType = "image/*";
	
	static boolean openFileChooser (ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
	{
		// An earlier request that is still pending is answered with null first, so the page
		// waiting on it is released before its callback is replaced.
		if (FileChooserHelper.pendingCallback != null)
			FileChooserHelper.pendingCallback.onReceiveValue(null);
		
		FileChooserHelper.pendingCallback = filePathCallback;
		FileChooserHelper.showPickerDialog();
		return true;
	}
	
	private static void showPickerDialog ()
	{
		// Item order matters: PhotoChoiceListener maps index 0 to the camera and index 1 to the
		// gallery.
		final CharSequence[] items = {"Take Photo", "Choose from Library"};
		AlertDialog.Builder builder = new AlertDialog.Builder(GLAdsV2.activity);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new PhotoChoiceListener());
		builder.setOnCancelListener(new PhotoCancelListener());
		builder.show();
	}
	
	static void launchCamera ()
	{
		try
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			GLAdsV2.activity.startActivityForResult(intent, FROYO_IMAGE_CAPTURE_ACTIVITY_REQUEST_CODE);
		}
		catch (Exception e)
		{
			// If the intent cannot be started, the pending callback is released with null instead
			// of being left waiting.
			deliverResult(null);
		}
	}
	
	static void launchGallery ()
	{
		try
		{
			Intent intent = new Intent();
			intent.setType(FileChooserHelper.acceptType);
			intent.setAction(Intent.ACTION_GET_CONTENT);
			GLAdsV2.activity.startActivityForResult(Intent.createChooser(intent, "Select File"), FILE_SELECT_ACTIVITY_REQUEST_CODE);
		}
		catch (Exception e)
		{
			deliverResult(null);
		}
	}
	
	static void deliverResult (Uri [] result)
	{
		if (FileChooserHelper.pendingCallback != null)
		{
			FileChooserHelper.pendingCallback.onReceiveValue(result);
		}
		// Clearing the callback after every call makes delivery one-shot, so a later result for
		// the same request finds nothing to answer.
		FileChooserHelper.pendingCallback = null;
	}
	
	static boolean onActivityResult (int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
			case FROYO_IMAGE_CAPTURE_ACTIVITY_REQUEST_CODE:
			{
				FileChooserHelper.handleCameraResult(requestCode, resultCode, intent);
			}
			break;
			
			case FILE_SELECT_ACTIVITY_REQUEST_CODE:
			{
				FileChooserHelper.handleFileResult(requestCode, resultCode, intent);
			}
			break;
			
			default:
				return false;
		}
		return true;
	}
	
	private static void handleCameraResult (int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
		{
			FileChooserHelper.deliverResult(null);
		}
		else
		{
			Uri [] params = null;
			try
			{
				final String model = Build.MODEL.toLowerCase();
				if (model.contains("nexus") || model.contains("asus"))
				{
					// these devices return the captured image as a bitmap extra, so save it to a file
					Bitmap bitmap = (Bitmap)data.getExtras().get("data");
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
					byte[] b = bytes.toByteArray();
					
					long time = System.currentTimeMillis();
					// Naming the file with System.currentTimeMillis keeps repeated captures from
					// overwriting each other unless two fall in the same millisecond.
					String imageFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/GL" + time + ".png";	
					
					File imageFile = new File(imageFilePath);
					imageFile.createNewFile();
					FileOutputStream fo = new FileOutputStream(imageFile);
					try
					{
					    fo.write(b);
					    fo.flush();
					}
					finally
					{
					    fo.close();
					}
				    
					params = new Uri [] {Uri.fromFile(new File(imageFilePath))};
				}
				else
				{
					// take the newest image in the media store
					String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
					// Sorting by _ID descending puts the most recently inserted image first, and
					// the loop skips rows whose file path is null.
					Cursor cursor = GLAdsV2.activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media._ID + " DESC");
			
					cursor.moveToFirst();
			
					do
					{
						final String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						if (filePath != null)
						{
							params = new Uri [] {Uri.fromFile(new File(filePath))};
							break;
						}
					} while (cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				// Any exception ends in a null result, including a missing extras bundle or an
				// empty cursor, where reading the first row throws.
				params = null;
			}
			FileChooserHelper.deliverResult(params);
		}
	}
	
	private static void handleFileResult (int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
		{
			FileChooserHelper.deliverResult(null);
		}
		else
		{
			Uri [] params = null;
			try
			{
				// A null data string makes Uri.parse throw, which also ends in a null result.
				params = new Uri [] {Uri.parse(data.getDataString())};
			}
			catch (Exception e)
			{
				params = null;
			}
			FileChooserHelper.deliverResult(params);
		}
	}
	
	/**
	 * Both request codes must differ from each other and from any other request code the host
	 * activity uses, because onActivityResult dispatches on them.
	 */
	private static final int FROYO_IMAGE_CAPTURE_ACTIVITY_REQUEST_CODE = 143591;
	private static final int FILE_SELECT_ACTIVITY_REQUEST_CODE = 143592;
}
