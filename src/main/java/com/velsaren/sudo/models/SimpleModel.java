/*
 * Declares a model class with no fields or behaviour.
 */
package com.velsaren.sudo.models;

public class SimpleModel {
}
