/*
 * Drives the merchant entry audit screen against the test backend. A submitted entry shows as
 * under review, and the refresh button picks up the backend's approval, which leads on to the home
 * screen. A rejection shows its reason, and the reapply button opens the shop form. The second
 * test repeats the rejection for an edit of an already approved shop, where the form must open in
 * edit mode with the edited values.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvilin.scriptkillbusiness.R;

import org.junit.Test;

public class AuditStateTest extends ShopTestBase {

    @Test
    public void approvedEntryOpensTheShop() throws Exception {
        submitted();
        AuditStateActivity a = login(AuditStateActivity.class);
        // While under review, the refresh row is visible, and state() also checks that only the
        // under-review panel is shown.
        assertEquals("审核中 " + View.VISIBLE, state(a, R.id.ll_onaudit) + " " + a.findViewById(R.id.ll_refresh).getVisibility());
        backend.approveEntry(PHONE);
        click(a, R.id.ll_refresh);
        waitFor("approved", () -> a.findViewById(R.id.ll_pass_audit).isShown());
        // After approval, the refresh row is hidden and only the approved panel is visible.
        assertEquals("审核成功 " + View.GONE, state(a, R.id.ll_pass_audit) + " " + a.findViewById(R.id.ll_refresh).getVisibility());
        click(a, R.id.btn_openshop);
        waitFor("home", a::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(a));
        // Opening the shop sets the entry notice status to read on the backend.
        assertEquals("read", backend.merchant(PHONE).get("entryNoticeStatus").getAsString());
    }

    @Test
    public void rejectionShowsTheReasonAndReapplyOpensTheFormOfTheStage() throws Exception {
        String token = submitted();
        backend.rejectEntry(PHONE, "门头照不清晰");
        AuditStateActivity a = answered(() -> launch(AuditStateActivity.class));
        assertEquals("审核失败 门头照不清晰", state(a, R.id.ll_reaudit) + " " + text(a, R.id.tv_reject_reason));
        click(a, R.id.btn_reaudit);
        EditShopActivity form = answered(() -> next(a, EditShopActivity.class));
        assertEquals("提交资料 谜境剧本杀", form.titleBar.getCenterTextView().getText() + " " + text(form, R.id.et_name));

        // Resubmits and approves the entry, then edits the approved shop and rejects that edit, so
        // the next audit screen reports an edit rejection rather than an entry rejection.
        backend.request("PUT", "homePage/submitPersonalInfo", token, "{\"categoryNo\":\"1\",\"merchantName\":\"谜境\"}");
        backend.approveEntry(PHONE);
        backend.request("PUT", "personal/editMerchantInfo", token, "{\"categoryNo\":\"2\",\"merchantName\":\"谜境二店\"}");
        backend.rejectEdit(PHONE, "店名不符");
        AuditStateActivity b = answered(() -> launch(AuditStateActivity.class));
        assertEquals("审核失败 店名不符", state(b, R.id.ll_reaudit) + " " + text(b, R.id.tv_reject_reason));
        click(b, R.id.btn_reaudit);
        EditShopActivity edit = answered(() -> next(b, EditShopActivity.class));
        assertEquals("编辑店铺信息 谜境二店", edit.titleBar.getCenterTextView().getText() + " " + text(edit, R.id.et_name));
        // Category 2, sent in the edit, selects the second radio button of the form.
        assertTrue(edit.rb2.isChecked());
    }

    /** The status text, checked to be shown with exactly the given panel. */
    private String state(AuditStateActivity a, int panel) {
        // Each of the three panels must be visible exactly when it is the requested one, so a
        // panel left showing from another state fails the assertion.
        for (int id : new int[]{R.id.ll_onaudit, R.id.ll_pass_audit, R.id.ll_reaudit}) {
            assertEquals(id == panel, a.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return text(a, R.id.tv_audit_state);
    }
}
