/*
 * An empty class with no fields or methods, holding no behaviour.
 */
package com.example.myhealth.myhealth.screen.ArticleDetails;

public class ArticleDetailsView {
}
