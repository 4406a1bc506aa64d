/*
 * Feedback form. setData fills the question spinner, the submit button calls the presenter's
 * submit, and getProblem and getEvaluation expose the current form values.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.presenter.ClapAppEvaluationAddPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈：选择问题、填写内容后提交
 */
@ContentView(R.layout.clap_activity_app_evaluation_add)
public class ClapAppEvaluationAddActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd {
    @ViewInject(R.id.sp_problem)
    private Spinner sp_problem;
    @ViewInject(R.id.et_evaluation)
    private EditText et_evaluation;

    private ClapAppEvaluationAddPresenter presenter_add;

    @Override
    protected void setTitle() {
        settvTitleText("意见反馈");
    }

    @Override
    protected void initView() {
        presenter_add = new ClapAppEvaluationAddPresenter(this, this);
        presenter_add.init();
    }

    @Event(R.id.btn_submit)
    private void submitClick(View view) {
        presenter_add.submit();
    }

    /**
     * Expects a ClapAppEcalucation, whose question list goes after a prompt entry taken from
     * resources. With questions A and B the spinner shows prompt, A, B and starts on the prompt.
     */
    @Override
    public void setData(Object object) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.clap_my_evalucation_choose));
        list.addAll(((ClapAppEcalucation) object).question);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_problem.setAdapter(adapter);
    }

    @Override
    public String getProblem() {
        // Returns the selected text, which is the prompt string itself when no question has been
        // picked. It is empty only before any adapter is set.
        Object item = sp_problem.getSelectedItem();
        return item == null ? "" : item.toString();
    }

    @Override
    public String getEvaluation() {
        // The text is trimmed, so input made only of whitespace comes back empty.
        return et_evaluation.getText().toString().trim();
    }
}
