/*
 * A class with no fields or methods, so it carries no state or behaviour.
 */
package com.example.myhealth.myhealth.api.services;

public class UploadService {
}
