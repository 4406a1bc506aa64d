package com.zenralio.e_lap.clap.aview.interf;

/**
 * Feedback form: the chosen question and the text.
 */
public interface ClapIAPPEvaluationAdd extends ClapIBaseView {
    String getProblem();

    String getEvaluation();
}
