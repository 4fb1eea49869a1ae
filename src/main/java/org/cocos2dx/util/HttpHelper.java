/*
 * Blocking HTTP helpers. httpGet returns the body text, with each line followed by the platform
 * line separator, or null on failure. httpPost deflates the parameter string, posts it as the raw
 * request body, then inflates the response and decodes it as UTF-8; it returns null when no
 * network is available or when any step throws. deflate and inflate each return their input
 * unchanged if the codec throws, so a response that fails to inflate is decoded as it was
 * received.
 */
package org.cocos2dx.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpHelper 
{
	public static String httpGet(String url) 
	{
		StringBuffer getBuffer = null;
		String result = null;
		HttpResponse response = null;
		BufferedReader reader = null;
		try 
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			response = client.execute(get);
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			// Lines are rejoined with the separator, so a body with any line ends with one, and an
			// empty body gives "".
			getBuffer = new StringBuffer("");
			String line = "";
			String lineSeparator = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) 
			{
				getBuffer.append(line + lineSeparator);
			}
			// Closed again in finally; closing a BufferedReader that is already closed has no
			// effect.
			reader.close();
			result = getBuffer.toString();
		} 
		catch (Exception e) 
		{
			Log.e("HTTPMethod", e.toString());
		} 
		finally 
		{
			if (reader != null) 
			{
				try 
				{
					reader.close();
				} 
				catch (IOException e) 
				{
					Log.e("HTTPMethod", e.toString());
				}
			}
		}
		return result;
	}
	public static String httpPost(String urlPath, String params)
	{
		String str = null;
		// When offline no request is made, and the caller gets null just as on failure.
		if(StatUtils.isNetworkAvailable())
		{
			byte[] result = null;
			try 
			{
		        DefaultHttpClient httpClient = new DefaultHttpClient();
		        HttpPost httpPost = new HttpPost(urlPath);
		        // The request uses the platform default charset, while the reply is decoded as
		        // UTF-8.
		        byte[] data = params.getBytes();
		        byte[] bytes = deflate(data);
		        InputStream is = new ByteArrayInputStream(bytes);
		        // The declared content length is the compressed size.
		        httpPost.setEntity(new InputStreamEntity(is, bytes.length));
		        
		        HttpResponse response = httpClient.execute(httpPost);
		        InputStream inputStream = response.getEntity().getContent();
		        result = readStream(inputStream);
		        result = inflate(result);
		        str = new String(result, "UTF-8"); 
			} 
			catch (Exception e) 
			{
				str = null;
				e.printStackTrace();
			}
		}	
        return str;
	}
	   
    /**
     * Reads until end of stream in 1024-byte chunks and leaves the stream open.
     */
    private static byte[] readStream(InputStream in) throws IOException 
    {
    	byte[] b = new byte[1024];
    	int readNum = -1; 

    	ByteArrayOutputStream bout = new ByteArrayOutputStream();
    	while((readNum = in.read(b)) != -1)
    	{
    		bout.write(b,0,readNum);
    	}
        return bout.toByteArray();
    }
    
	private static byte[] deflate(byte[] data) 
	{
		// A default Deflater writes zlib-wrapped output. finish is called before the loop, so
		// finished() turns true once all input is flushed; even empty input yields a short header
		// and trailer.
		Deflater defl = new Deflater();
		defl.reset();
		defl.setInput(data);
		defl.finish();
		// On failure the input is returned unchanged
		byte[] compressedData = data;
		// The buffer grows as needed; data.length is only the starting size.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
				data.length);
		try {
			byte[] buffer = new byte[1024];
			while (!defl.finished()) {
				int pos = defl.deflate(buffer);
				byteArrayOutputStream.write(buffer, 0, pos);
			}
			compressedData = byteArrayOutputStream.toByteArray();
		} 
		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			try {
				byteArrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		defl.end();
		return compressedData;
    }
   
	private static byte[] inflate(byte[] data) 
	{
		// A default Inflater expects zlib-wrapped data, which matches what deflate produces.
		Inflater infl = new Inflater();
		infl.reset();
		infl.setInput(data);
		// On failure the input is returned unchanged
		byte[] inflatedData = data;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
				data.length);
		try 
		{
			byte[] buffer = new byte[1024];
			while (!infl.finished()) 
			{
				// Data without a valid zlib stream makes inflate throw DataFormatException, which
				// the catch below handles by keeping the input.
				int pos = infl.inflate(buffer);
				// Stop on empty or truncated input instead of looping forever
				if (pos == 0 && (infl.needsInput() || infl.needsDictionary()))
				{
					break;
				}
				byteArrayOutputStream.write(buffer, 0, pos);
			}
			// After a break the partial output is returned; e.g. empty input gives an empty array.
			inflatedData = byteArrayOutputStream.toByteArray();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				byteArrayOutputStream.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		infl.end();
		return inflatedData;
	}  
}
