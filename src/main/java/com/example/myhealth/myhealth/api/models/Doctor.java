package com.example.myhealth.myhealth.api.models;

/**
 * A doctor is a user record (type 3), so it reads the same JSON keys as User.
 */
public class Doctor extends User {
}
