package com.example.myhealth.myhealth.utils;

import com.example.myhealth.myhealth.screen.CircleTransform;

/**
 * The same crop-to-circle transformation, under the name the food list uses.
 */
public class ImageCircleTransformation extends CircleTransform {
}
