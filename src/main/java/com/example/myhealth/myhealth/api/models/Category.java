package com.example.myhealth.myhealth.api.models;

/**
 * A video category.
 */
public class Category extends NamedItem {
}
