/*
 * Collects a customer-service question and sends it in two steps. A screenshot picked from the
 * camera (711) or the gallery (712) is decoded, shown, compressed to JPEG, Base64-encoded and
 * uploaded at once as request 57. When the server answers "1000", the returned address is kept in
 * img. The question itself is checked field by field and sent as request 52, carrying img. So a
 * screenshot reaches the question only if its upload succeeded before submit is pressed; otherwise
 * img stays "". onSuccess tells the two requests apart by type and closes the page only after a
 * successful question.
 */
package com.tortetec.app.support.module.cs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.cs.camera.CameraCheck;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.DialogUtil;
import com.tortetec.app.support.utils.Transfer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import librarys.entity.CodeMessage;
import librarys.entity.member.MemberRole;
import librarys.http.request.CsAskRequest;
import librarys.http.request.PicShotSubmitRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.PicShotSubmitResponse;
import librarys.utils.TextToolUtils;
import librarys.utils.ToastUtils;

/**
 * Asking customer service a question (tag "cs_ask"): title, type, description, email and a screenshot, taken (711)
 * or picked (712) and uploaded at once; the activity results come to it.
 */
public class CsAskFragment extends CoerciveDoorFragment {
    private EditText title, description, email;
    private RadioGroup types;
    private ImageView shot;
    /**
     * Kept in a field so the selection callback, which runs after the dialog is built, can dismiss
     * it.
     */
    private Dialog chooser;
    /** The uploaded screenshot's address */
    private String img = "";

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_ask");
    }

    @Override
    protected void create(View view, Bundle bundle) {
        title = (EditText) find(view, "question_title");
        description = (EditText) find(view, "question_description");
        email = (EditText) find(view, "cs_ask_email");
        types = (RadioGroup) find(view, "radio_group");
        shot = (ImageView) find(view, "screen_shot");
        // The role's server code and id are shown here and sent again with the question.
        MemberRole role = getMember().getMemberRole();
        ((TextView) find(view, "game_server")).setText(string("epd_game_server") + role.getServerCode());
        ((TextView) find(view, "game_role")).setText(string("epd_game_role") + role.getRoleId());
        find(view, "back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
        find(view, "add").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });
        find(view, "submit_question").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private View find(View view, String id) {
        return view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), id));
    }

    private String string(String name) {
        return EfunResourceUtil.findStringByName(getActivity(), name);
    }

    /** Takes a photo or picks one; the activity started answers to the panel, which hands the result on here. */
    private void choosePhoto() {
        String[] ways = {string("epd_cs_shot_photos"), string("epd_cs_shot_local_photos")};
        chooser = DialogUtil.paramListDialog(ways, getActivity(), -1, -1, -1, new DialogUtil.OnDialogSelect() {
            @Override
            public void onSelect(int position) {
                chooser.dismiss();
                // Position 1 is the gallery and any other position is the camera, which opens only
                // when CameraCheck allows it.
                if (position == 1) {
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 712);
                } else if (CameraCheck.CheckCamera(getActivity())) {
                    getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 711);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result changes nothing: the old preview and img stay.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = null;
        // The camera path needs no stream, so the resource is null, which try-with-resources does
        // not try to close; the gallery stream is closed once decoding ends.
        try (InputStream in = requestCode == 711 ? null : getActivity().getContentResolver().openInputStream(data.getData())) {
            // The camera hands back its picture in the extra "data"; decodeStream gives null for
            // content it cannot decode, which falls through to the error toast below.
            picture = requestCode == 711 ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // not a picture
        }
        if (picture == null) {
            ToastUtils.toast(getActivity(), string("epd_camera_crop_error"));
            return;
        }
        shot.setImageBitmap(picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 80 of 100, and NO_WRAP keeps the Base64 text on one line inside the request.
        picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        PicShotSubmitRequest request = new PicShotSubmitRequest(getActivity(), getMember().getUid(), getMember().getSign(),
                getMember().getTimestamp(), getMember().getGameCode(), platform(), Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        // 57 must match the upload branch in onSuccess and the list in controllRequest.
        request.setReqType(57);
        requestDataWithDoor(request);
    }

    private void submit() {
        String titleText = title.getText().toString(), text = description.getText().toString(), mail = email.getText().toString();
        // The first failing check picks the message: an empty title reports only that, even when
        // the email is also wrong. The title must fall between 1 and 50, the description between 1
        // and 1500.
        String error = EfunStringUtil.isEmpty(titleText) ? "epd_cs_empty_title"
                : !TextToolUtils.isStringLimited(titleText, 1, 50) ? "epd_cs_limited_title"
                : EfunStringUtil.isEmpty(text) ? "epd_cs_empty_advice"
                : !TextToolUtils.isStringLimited(text, 1, 1500) ? "epd_cs_limited_advice"
                : !EfunStringUtil.email(mail) ? "epd_cs_error_email" : null;
        if (error != null) {
            ToastUtils.toast(getActivity(), string(error));
            return;
        }
        // The type is the checked button's position plus one, so the first button gives "1". With
        // nothing checked, the lookup of id -1 gives null, indexOfChild gives -1, and the type is
        // "0".
        String type = String.valueOf(types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId())) + 1);
        MemberRole role = getMember().getMemberRole();
        // img is "" unless an upload succeeded, in which case it holds that upload's address.
        CsAskRequest request = new CsAskRequest(getActivity(), getMember().getUid(), getMember().getSign(), getMember().getTimestamp(),
                getMember().getGameCode(), role.getServerCode(), role.getRoleId(), type, titleText, text, mail, img,
                platform(), getParam("KEY_STRING_LANGUAGE"), PlatformConfig.Version.PACKAGE_VERSION, "android");
        request.setReqType(52);
        requestDataWithDoor(request);
    }

    private String platform() {
        return CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area"));
    }

    @Override
    public void onSuccess(int type, BaseResponse<?> response) {
        super.onSuccess(type, response);
        CodeMessage result = (CodeMessage) response.getData();
        // Any code but "1000" shows the server's message and leaves the page open. For 57 the data
        // is the upload's result, whose address replaces img.
        if (!"1000".equals(result.getCode())) {
            ToastUtils.toast(getActivity(), result.getMessage());
        } else if (type == 57) {
            img = ((PicShotSubmitResponse.Data) result).getUrl();
            ToastUtils.toast(getActivity(), string("epd_cs_pic_upload_success"));
        } else {
            ToastUtils.toast(getActivity(), string("epd_cs_submit_success"));
            Transfer.finishFragment(getActivity());
        }
    }

    @Override
    public int[] controllRequest() {
        // The request types this page sends: 52 for the question, 57 for the screenshot.
        return new int[]{52, 57};
    }

    @Override
    public boolean loadImmediately() {
        return false;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }
}
