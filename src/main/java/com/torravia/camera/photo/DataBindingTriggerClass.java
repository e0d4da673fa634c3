/*
 * Empty class: it declares no members and runs no code.
 */
package com.torravia.camera.photo;

public class DataBindingTriggerClass {

}
