/*
 * Checked exception thrown by IOHandler's read, write and available calls while its IO is
 * deactivated.
 */
package com.gt.fidelio.fwupgrade;

public class IODeactivatedException extends Exception {
}
