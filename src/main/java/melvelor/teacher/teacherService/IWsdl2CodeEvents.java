package melvelor.teacher.teacherService;

/**
 * Callbacks for the start, end and result of a service request.
 */
public interface IWsdl2CodeEvents
{
	/**
	 * Receives the called method's name and its returned data.
	 */
	void Wsdl2CodeFinished(String MethodName, Object Data);
	void Wsdl2CodeFinishedWithException(Exception ex);
	void Wsdl2CodeEndedRequest();
	void Wsdl2CodeStartedRequest();
}
