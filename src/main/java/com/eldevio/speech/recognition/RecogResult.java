/*
 * Parses one recognition callback's JSON into an error code, a result type and the candidate
 * texts, and answers which kind of result it is. parseJson never throws: on malformed JSON it logs
 * and returns an object whose error stays -1.
 */
package com.eldevio.speech.recognition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别回调 (asr.partial) 的 JSON 结果：result_type 为 partial_result、final_result 或 nlu_result，
 * results_recognition 为候选文字
 */
public class RecogResult {

    private static final int ERROR_NONE = 0;

    private String resultType;
    private String[] resultsRecognition;
    /**
     * Stays -1 unless parsing gets that far, so text that is not JSON reads as hasError.
     */
    private int error = -1;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A reply without an "error" key counts as no error.
            result.error = json.optInt("error", ERROR_NONE);
            result.resultType = json.optString("result_type");
            JSONArray arr = json.optJSONArray("results_recognition");
            // Without results_recognition the array stays null for getResultsRecognition.
            if (arr != null) {
                result.resultsRecognition = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    result.resultsRecognition[i] = arr.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public boolean isFinalResult() {
        // The constant is compared first, and a missing result_type parses as an empty string, so
        // then no type predicate matches.
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }
}
