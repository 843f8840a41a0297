/*
 * Calls two operations of a SOAP 1.1 web service: one returns a SoftInfoModel for a version number
 * and platform, the other returns a download path string. Each operation has a blocking form and
 * an AsyncTask form. The blocking methods build a ksoap2 request from their arguments, post it to
 * url with timeOut, and map the first property of the reply to the result. The async forms run the
 * blocking method on a worker thread and report to eventHandler: started first, then ended, then
 * finished when a result is present. Faults and exceptions inside the call are passed to
 * eventHandler when it is set, and the method returns its empty value.
 */
package melvelor.teacher.softService;

import android.os.AsyncTask;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.SoftInfoModel;
import melvelor.teacher.teacherService.WS_Enums;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressWarnings("unused")
public class SoftService {
	public String NAMESPACE = "http://tempuri.org/";
	/**
	 * Each instance starts from the application-wide setting; the constructors that take a url,
	 * and setUrl, replace it for this instance only.
	 */
	public String url = BaseApplication.softServiceUrl;

	/**
	 * Milliseconds, passed unchanged to HttpTransportSE; the default is 15 seconds.
	 */
	public int timeOut = 15000;
	public IWsdl2CodeEvents eventHandler;
	public SoftService()
	{
	}

	public SoftService(IWsdl2CodeEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	public SoftService(IWsdl2CodeEvents eventHandler, String url) {
		this.eventHandler = eventHandler;
		this.url = url;
	}

	public SoftService(IWsdl2CodeEvents eventHandler, String url, int timeOutInSeconds) {
		this.eventHandler = eventHandler;
		this.url = url;
		this.setTimeOut(timeOutInSeconds);
	}

	/**
	 * Takes seconds and stores milliseconds, so setTimeOut(30) gives 30000; inputs above 2,147,483
	 * seconds overflow int.
	 */
	public void setTimeOut(int timeOutInSeconds) {
		this.timeOut = timeOutInSeconds * 1000;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public WS_Enums.SoapProtocolVersion soapVersion;

	public void GetSoftInfoAsync(final int versionNum, final boolean versionNumSpecified, final WS_Enums.E_Plat platNum, final boolean platNumSpecified) throws Exception {
		// The task callbacks dereference eventHandler without a check, so this fails before any
		// task is started.
		if (eventHandler == null) {
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		this.GetSoftInfoAsync(versionNum, versionNumSpecified, platNum, platNumSpecified, null);
	}

	public void GetSoftInfoAsync(final int versionNum, final boolean versionNumSpecified, final WS_Enums.E_Plat platNum, final boolean platNumSpecified, final List<HeaderProperty> headers) throws Exception {
		// onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
		// thread, so a fault reaches Wsdl2CodeFinishedWithException from the worker thread, before
		// Wsdl2CodeEndedRequest fires.
		new AsyncTask<Void, Void, melvelor.teacher.teacherService.SoftInfoModel>() {
			@Override
			protected void onPreExecute() {
				eventHandler.Wsdl2CodeStartedRequest();
			}

			@Override
			protected melvelor.teacher.teacherService.SoftInfoModel doInBackground(Void... params) {
				return GetSoftInfo(versionNum, versionNumSpecified, platNum, platNumSpecified, headers);
			}

			@Override
			protected void onPostExecute(melvelor.teacher.teacherService.SoftInfoModel result) {
				eventHandler.Wsdl2CodeEndedRequest();
				// GetSoftInfo returns null after a fault, an empty reply or an exception, and in
				// those cases only the ended callback fires here.
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetMobileSoftInfo", result);
			}
		}.execute();
	}

	public melvelor.teacher.teacherService.SoftInfoModel GetSoftInfo(int versionNum, boolean versionNumSpecified, WS_Enums.E_Plat platNum, boolean platNumSpecified) {
		return this.GetSoftInfo(versionNum, versionNumSpecified, platNum, platNumSpecified, null);
	}

	public melvelor.teacher.teacherService.SoftInfoModel GetSoftInfo(int versionNum, boolean versionNumSpecified, WS_Enums.E_Plat platNum, boolean platNumSpecified, List<HeaderProperty> headers) {
		final String METHOD_NAME = "GetMobileSoftInfo";
		int versionNumLocal = versionNum;
		// A null platNum throws here, outside the try block, so that error reaches the caller and
		// not eventHandler.
		String platNumLocal = platNum.toString();
		boolean versionNumSpecifiedLocal = versionNumSpecified;
		boolean platNumSpecifiedLocal = platNumSpecified;
		// 110 is the ksoap2 code for SOAP 1.1; dotNet switches ksoap2 to .NET-style serialization,
		// and implicitTypes omits xsi:type attributes on the parameters.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("versionNum", Integer.valueOf(versionNumLocal));
		request.addProperty("versionNumSpecified", Boolean.valueOf(versionNumSpecifiedLocal));
		request.addProperty("platNum", platNumLocal);
		request.addProperty("platNumSpecified", Boolean.valueOf(platNumSpecifiedLocal));
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, this.timeOut);
		try {
			// The SOAPAction is the namespace, the ISoftService contract and the method name;
			// extra HTTP headers are sent only when a list is given.
			if (headers != null)
				transport.call("http://tempuri.org/ISoftService/" + METHOD_NAME, envelope, headers);
			else
				transport.call("http://tempuri.org/ISoftService/" + METHOD_NAME, envelope);

			// When bodyIn holds a SoapFault, its faultstring goes to eventHandler as an Exception,
			// and the method falls through to return null.
			Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) {
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
				}
			} else {

				SoapObject result = (SoapObject) retObj;
				// Only the first property of the response is read, and it must be a complex
				// object, or the cast throws and the catch below handles it.
				if (result.getPropertyCount() > 0) {
					Object obj = result.getProperty(0);
					SoapObject j = ((SoapObject) obj);
					return new SoftInfoModel(j);
				}
			}
		} catch (Exception e) {
			// Timeouts, I/O errors and bad casts all end here; the method returns null instead of
			// rethrowing.
			if (this.eventHandler != null) {
				this.eventHandler.Wsdl2CodeFinishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}

	public void GetSoftDownloadPathAsync(final WS_Enums.E_Plat platNum, final boolean platNumSpecified) throws Exception {
		if (eventHandler == null) {
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		this.GetSoftDownloadPathAsync(platNum, platNumSpecified, null);
	}

	public void GetSoftDownloadPathAsync(final WS_Enums.E_Plat platNum, final boolean platNumSpecified, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				eventHandler.Wsdl2CodeStartedRequest();
			}

			@Override
			protected String doInBackground(Void... params) {
				return GetSoftDownloadPath(platNum, platNumSpecified, headers);
			}

			@Override
			protected void onPostExecute(String result) {
				eventHandler.Wsdl2CodeEndedRequest();
				if (result != null)
					eventHandler.Wsdl2CodeFinished("GetSoftDownloadPath", result);
			}
		}.execute();
	}

	public String GetSoftDownloadPath(WS_Enums.E_Plat platNum, boolean platNumSpecified) {
		return this.GetSoftDownloadPath(platNum, platNumSpecified, null);
	}

	public String GetSoftDownloadPath(WS_Enums.E_Plat platNum, boolean platNumSpecified, List<HeaderProperty> headers) {
		final String METHOD_NAME = "GetSoftDownloadPath";
		String platNumLocal = platNum.toString();
		boolean platNumSpecifiedLocal = platNumSpecified;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("platNum", platNumLocal);
		request.addProperty("platNumSpecified", Boolean.valueOf(platNumSpecifiedLocal));
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, this.timeOut);
		try {
			if (headers != null)
				transport.call("http://tempuri.org/ISoftService/" + METHOD_NAME, envelope, headers);
			else
				transport.call("http://tempuri.org/ISoftService/" + METHOD_NAME, envelope);
			Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) {
					this.eventHandler.Wsdl2CodeFinishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object obj = result.getProperty(0);
					// The first property is accepted either as a SoapPrimitive, matched by exact
					// class, or as a plain String.
					if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
						SoapPrimitive j = (SoapPrimitive) obj;
						return j.toString();
					} else if (obj != null && obj instanceof String) {
						return (String) obj;
					}
				}
			}
		} catch (Exception e) {
			if (this.eventHandler != null) {
				this.eventHandler.Wsdl2CodeFinishedWithException(e);
			}
			e.printStackTrace();
		}
		// Faults, empty replies, other property types and exceptions all end here, so callers get
		// "" rather than null.
		return "";
	}
}
