/*
 * A Vaadin application that registers itself as a transaction listener, applies a custom theme and
 * opens the login dialog inside its main window. The transactionStart and transactionEnd methods
 * bracket each request for this application by storing and then clearing it in a thread-local.
 * This lets the static getInstance return the current application to code such as the dialog's
 * button listeners.
 */
package com.example.windowstheme;

import com.vaadin.Application;
import com.vaadin.service.ApplicationContext;
import com.vaadin.ui.Window;

public class WindowsThemeApp extends Application implements ApplicationContext.TransactionListener 
{
	private static final long serialVersionUID = 4546192619847773900L;
	
	//Keep track of current application instance using Thread local.
	static private ThreadLocal<WindowsThemeApp> currentApplication = new ThreadLocal<WindowsThemeApp>();	

    @Override
    public void init() {  
    	// Registering first ensures that each later request for this application fills the
    	// thread-local.
    	getContext().addTransactionListener(this);    	
    	
        setTheme("windowsXP-theme");
        
        LoginDialog ld = new LoginDialog();
        
        final Window mainWindow = new Window("Windowstheme Application");
        mainWindow.addWindow(ld);
        setMainWindow(mainWindow);
    }

    public static WindowsThemeApp getInstance() {
        return currentApplication.get();
    }
    
    
    /* (non-Javadoc)
	 * @see com.vaadin.service.ApplicationContext.TransactionListener#transactionStart(com.vaadin.Application, java.lang.Object)
	 */
	public void transactionStart(Application application, Object transactionData) {
		if (application == this) {
			currentApplication.set(this);
		}			
	}

	/* (non-Javadoc)
	 * @see com.vaadin.service.ApplicationContext.TransactionListener#transactionEnd(com.vaadin.Application, java.lang.Object)
	 */
	public void transactionEnd(Application application, Object transactionData) {
		if (application == this) {			
			// Clearing the value here keeps a reused server thread from handing this instance to
			// an unrelated request.
			currentApplication.set(null);
			currentApplication.remove();
		}
	}

}
