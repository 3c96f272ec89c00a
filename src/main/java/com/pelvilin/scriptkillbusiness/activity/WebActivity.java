package com.pelvilin.scriptkillbusiness.activity;

/**
 * The agreement page the links open (type 2): the same job as AgreementActivity, whose layout and
 * binding it uses (ButterKnife falls back to the superclass's _ViewBinding).
 */
public class WebActivity extends AgreementActivity {
}
