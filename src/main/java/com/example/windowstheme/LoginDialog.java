/*
 * Builds a fixed-size, non-resizable sub-window with a three-column, two-row grid: labels in
 * column 0, prefilled user name and password fields in column 1, and OK and Cancel buttons in
 * column 2. The constructor sets the caption and name, then initUI lays out the components and
 * wires the button listeners. OK shows a notification. Cancel reaches the application through
 * WindowsThemeApp's thread-local instance, sets its logout address and closes it, so it depends on
 * running inside a request where that instance is set.
 */
package com.example.windowstheme;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Window;

import org.vaadin.passwordfield.PasswordField;

@SuppressWarnings({ "serial" })
public class LoginDialog extends Window {
	
    /* Construct a new login dialog with the caption "Login". */
    public LoginDialog() {
        super("Login");
        setName("login");        
        // The field initializers have already run by this point, so every component exists before
        // initUI uses it.
        initUI();        
    }
    
    /*---------------Private Members------------------*/
    private TextField userNameTextField = new TextField();
    private Label leftUserNameLabel = new Label("User Name:");
    private PasswordField  passwordTextField = new PasswordField();     
    private Label leftPasswordLabel = new Label("Password:");
    private Button  okButton = new Button("OK");
    private Button  cancelButton = new Button("Cancel");
    
    private void initUI() {
    	
    	center();
    	setResizable(false);    
		setWidth("350px");
		setHeight("125px");
		
		//Set ready made values.		
    	passwordTextField.setValue("1234567");
    	userNameTextField.setValue("jsmith");
		
		// Each addComponent call below uses the same start and end column and row, so each
		// component fills exactly one of the six cells.
		GridLayout grid = new GridLayout(3,2);
        setContent(grid);        
        
        //1st column 
        grid.addComponent(leftUserNameLabel, 0, 0, 0, 0);
        leftUserNameLabel.setHeight("30px");
        leftUserNameLabel.setWidth("75px");
        grid.setComponentAlignment(leftUserNameLabel, Alignment.MIDDLE_LEFT);
        
        grid.addComponent(leftPasswordLabel, 0, 1, 0, 1);
        leftPasswordLabel.setHeight("30px");
        leftPasswordLabel.setWidth("75px");
        grid.setComponentAlignment(leftPasswordLabel, Alignment.MIDDLE_LEFT);
        
        //2nd column
        grid.addComponent(userNameTextField, 1, 0, 1, 0);
        userNameTextField.setHeight("25px");
        userNameTextField.setWidth("150px");
        grid.setComponentAlignment(userNameTextField, Alignment.MIDDLE_LEFT); 
                 
        grid.addComponent(passwordTextField, 1, 1, 1, 1);
        passwordTextField.setHeight("25px");
        passwordTextField.setWidth("150px");
        grid.setComponentAlignment(passwordTextField, Alignment.MIDDLE_LEFT);
        
        //3rd column
        grid.addComponent(okButton, 2, 0, 2, 0);
        okButton.setHeight("30px");
        okButton.setWidth("75px");
        grid.setComponentAlignment(okButton, Alignment.TOP_RIGHT);
        
        grid.addComponent(cancelButton, 2, 1, 2, 1);
        cancelButton.setHeight("30px");
        cancelButton.setWidth("75px");
        grid.setComponentAlignment(cancelButton, Alignment.TOP_RIGHT);
        
        
        // Both rows get ratio 1, so they share spare height equally. Columns 0 and 1 get ratio 0,
        // so all spare width goes to column 2, where TOP_RIGHT alignment pushes the buttons to the
        // right edge.
        grid.setRowExpandRatio(0, 1);
        grid.setRowExpandRatio(1, 1);
        grid.setColumnExpandRatio(0, 0);
        grid.setColumnExpandRatio(1, 0);
        grid.setColumnExpandRatio(2, 1);
        
        //Set Margin and spacing
        grid.setSpacing(true);
        grid.setMargin(true);
        
        //Set focus on login text field.
        userNameTextField.focus();
        
        okButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				showNotification("Do Something");
			}
		});
        
        //Redirect to other website on cancel.
        cancelButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
		        try {
					// getInstance returns whatever transactionStart stored for this thread. Any
					// exception raised here, including one from a null instance, is printed rather
					// than propagated.
					WindowsThemeApp.getInstance().setLogoutURL("http://www.vaadin.com");
					// The logout address is set before close so that closing sends the browser
					// there.
					WindowsThemeApp.getInstance().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
