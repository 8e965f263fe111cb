package com.lansanex.player.ui.activity;

/**
 * 查看单张图片：extra "url" 是一个地址，按只有一项的列表显示
 */
public class ShowImageActivity extends BigImageActivity {
}
