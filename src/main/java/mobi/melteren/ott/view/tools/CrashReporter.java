/*
 * Installs a process-wide uncaught-exception handler when it is built, but only if
 * Logger.crashHandlingEnabled is set. On a crash, the handler captures the stack trace and then
 * logs and reports the throwable on a new worker thread. That thread sets the shared handled flag
 * when it finishes. If the crash came from the thread named "main", the handler polls that flag
 * every 100 ms, gives up five seconds after lastCrashTime, and exits the process with status 1.
 */
package mobi.melteren.ott.view.tools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import com.crashlytics.android.Crashlytics;

import mobi.melteren.componentsutils.model.DeviceInfo;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.base.ReportType;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;

public final class CrashReporter {

	//region "Fields"
	// =============================================================================================
	// ========================================= Fields  ===========================================
	// =============================================================================================
	public static CrashReporter instance;
	/**
	 * Cleared at the start of each crash and set by the worker thread once reporting ends; the
	 * main-thread wait loop reads it.
	 */
	boolean handled = false;
	/**
	 * Start of the five-second wait window, stamped before the worker thread starts.
	 */
	long lastCrashTime = 0;
	//endregion

	//region "Constructors"
	public CrashReporter() {

		if (Logger.crashHandlingEnabled) {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, final Throwable throwable) {
					try {
						final StringWriter stackTrace = new StringWriter();
						throwable.printStackTrace(new PrintWriter(stackTrace));
						handled = false;
						lastCrashTime = System.currentTimeMillis();
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									Logger.logException(throwable);

									// Socket exceptions are only logged locally; they skip
									// Crashlytics and the report service.
									if (!(throwable instanceof SocketException) && !(throwable instanceof SocketTimeoutException)) {
										Crashlytics.logException(throwable);
										if (Logger.reportingEnabled) {
											String message = throwable.getMessage();
											// The level is fixed at ERROR, so the switch below
											// always picks ReportType.error.
											Logger.ReportLevel level = Logger.ReportLevel.ERROR;
											ReportType type = null;
											switch (level) {
												case BUG:
													type = ReportType.bug;
													break;
												case ERROR:
													type = ReportType.error;
													break;
												case INFO:
													type = ReportType.info;
													break;
												default:
													break;
											}
											UserServiceFacade.sendReport(message, type, stackTrace.toString(), DeviceInfo.isDebugMode());
										}
									}
								}
								catch (Exception exception) {
									Logger.logException(exception);
								}
								// This is set even after a reporting failure, so the waiting loop
								// ends as soon as the worker finishes either way.
								handled = true;
							}
						});

						t.start();
					}
					catch (Exception exception) {
						Logger.logException(exception);
					}
					// on the main thread, wait up to five seconds for the report before exiting
					if (thread != null && thread.getName().equals("main")) {
						while (!handled) {
							try {
								Thread.currentThread().sleep(100);
							}
							catch (InterruptedException e) {
								Logger.logException(e);
							}

							// For example, a crash stamped at time T ends the loop at the first
							// check after T + 5000 ms, even if the report is still in flight.
							if (System.currentTimeMillis() - lastCrashTime > 5000)
								break;
						}
						// A crash on any other thread returns from the handler without this exit.
						System.exit(1);
						return;
					}
				}

			});
		}
	}
	//endregion

}
