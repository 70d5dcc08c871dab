package com.baidu.baiducam.camapi;
