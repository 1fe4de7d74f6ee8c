/*
 * Runs one HTTP request on a background thread and reports the outcome to an Android Handler as a
 * Bundle. Each start overload stores a RunInternal closure and then calls Thread.start, so run
 * executes either request (default GET) or sendObject (POST of a Java-serialized object). On HTTP
 * 200 the body goes to an InputStreamProcessor that fills the Bundle under KEY_RESPONSE. Any other
 * code stores NO_CONNECTION, and an IOException stores OUT_OF_SERVICE. Because a Thread can be
 * started only once, each instance serves a single request.
 */
package com.brarotra.framework.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarotra.framework.utilities.SafeObjectInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpRequest extends Thread
{	
	/**
	 * Seconds as a float; multiplied by 1000 and cast for setConnectTimeout, so 10 becomes 10000
	 * ms.
	 */
	private static final float TIME_OUT = 10;								// secs
	
	private static final String ENCODING = "UTF-8";
	
	public static final String KEY_RESPONSE = "response";
	public static final String NO_CONNECTION = "NoConnection";
	public static final String OUT_OF_SERVICE = "OutOfService";
	
	/**
	 * Shared by every instance through the overloads that take no processor, so replacing it
	 * changes all later requests.
	 */
	public static ToStringProcessor toStringProcessor = new ToStringProcessor();
	
	private final Handler mHandler;
	/**
	 * Volatile so a cancel made on the caller's thread is seen by the worker thread before it
	 * posts the result.
	 */
	private volatile boolean isCanceled;
	
	private RunInternal runInternal;
		
	public AsyncHttpRequest(Handler mHandler) {
		this.mHandler = mHandler;		
	}
	
	/**
	 * Drops the result when there is no handler or cancel was called; any exception from building
	 * or sending the message is swallowed.
	 */
	private void invokeHandler(Bundle data) {
		try {
			if (mHandler == null || isCanceled)
				return;
			Message msg = mHandler.obtainMessage();
			msg.setData(data);
			mHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
		
	private void request(String urlString, InputStreamProcessor urlProcessor) {
		HttpURLConnection conn = null;
		Bundle data = new Bundle();
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setConnectTimeout((int) (TIME_OUT * 1000));
			conn.setDoInput(true);
			conn.connect();
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// The processor's boolean result is not checked; the Bundle is sent with whatever
				// the processor stored.
				urlProcessor.process(conn.getInputStream(), data);
			}
			else {
				data.putString(KEY_RESPONSE, NO_CONNECTION);
			}
		} catch (IOException e) {
			data.putString(KEY_RESPONSE, OUT_OF_SERVICE);
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached after finally for every outcome, so the connection is already disconnected when
		// the handler is told.
		invokeHandler(data);
	}
		
	private void sendObject(String urlString, Object object, InputStreamProcessor urlProcessor) {
		HttpURLConnection conn = null;
		Bundle data = new Bundle();
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setConnectTimeout((int) (TIME_OUT * 1000));
			conn.setDoInput(true);
			conn.setDoOutput(true);		
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
			conn.connect();
			
			// The object is written and the stream closed before getResponseCode, which needs the
			// request body to be complete.
			OutputStream os = conn.getOutputStream();
			ObjectOutputStream bos = new ObjectOutputStream(os);
			bos.writeObject(object);
			bos.flush();
			bos.close();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				urlProcessor.process(conn.getInputStream(), data);
			}
			else {
				data.putString(KEY_RESPONSE, NO_CONNECTION);
			}
		} catch (IOException e) {
			data.putString(KEY_RESPONSE, OUT_OF_SERVICE);
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		invokeHandler(data);
	}
	
	/**
	 * Setting the flag first means invokeHandler drops the result even if the request still runs
	 * to completion.
	 */
	public void cancel() {
		isCanceled = true;
		this.interrupt();
	}
	
	@Override
	public void run() {
		// Null when the thread was started through the plain Thread.start() rather than one of the
		// overloads, in which case nothing happens.
		if (runInternal != null)
		{
			runInternal.run();
		}
	}
	
	public void start(String urlString) {
		start(urlString, toStringProcessor);
	}
	
	public void start(final String urlString, final InputStreamProcessor urlProcessor) {
		runInternal = new RunInternal() {
			@Override
			public void run() {
				request(urlString, urlProcessor);
			}			
		};
		this.start();
	}
	
	public void start(final String urlString, final Object object) {
		start(urlString, object, toStringProcessor);
	}
	
	public void start(final String urlString, final Object object, final InputStreamProcessor urlProcessor) {
		runInternal = new RunInternal() {
			@Override
			public void run() {
				sendObject(urlString, object, urlProcessor);
			}			
		};
		this.start();
	}
	
	public interface InputStreamProcessor
	{
		/**
		 * Reads the response stream and stores the result in output under KEY_RESPONSE; returns
		 * false on failure.
		 */
		boolean process(InputStream stream, Bundle output);
	}
	
	public static class ToStringProcessor implements InputStreamProcessor
	{
		@Override
		public boolean process(InputStream stream, Bundle output) {
			try
			{
				StringBuilder response = new StringBuilder();
				if(stream != null)
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(stream, ENCODING));
					String line = "";
					while ((line = reader.readLine()) != null)
					{
						// Every line is re-terminated with '\n', so "a\r\nb" becomes "a\nb\n".
						response.append(line).append('\n');
					}
				}
				output.putString(KEY_RESPONSE, response.toString());
			} catch (IOException e2) {
				return false;
			}	
			return true;
		}
	}
	
	public static class ToObjectProcessor<T extends Serializable> implements InputStreamProcessor
	{
		@SuppressWarnings("unchecked")
		@Override
		public boolean process(InputStream stream, Bundle output) {
			try
			{
				ObjectInputStream ois = new SafeObjectInputStream(stream);
				Object obj = ois.readObject();
				// The cast to T is unchecked and erased, so no type check happens here.
				output.putSerializable(KEY_RESPONSE, (T)obj);
				return true;
			} catch (ClassNotFoundException e) {
			} catch (IOException e) {
			}
			return false;
		}		
	}
	
	private interface RunInternal
	{
		void run();
	}
}
