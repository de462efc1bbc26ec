/*
 * Stand-in for the PasswordField Vaadin add-on, which no reachable registry serves.
 * Vaadin 6.8's own com.vaadin.ui.PasswordField does the masking.
 */
package org.vaadin.passwordfield;

@SuppressWarnings({ "serial" })
public class PasswordField extends com.vaadin.ui.PasswordField {
}
