package com.jalleren.intellimage.view

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of PouyeshActivity, which uses nothing beyond AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
