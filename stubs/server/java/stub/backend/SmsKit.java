// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file is the phone
// verification page /sms_kit/index.php that SMSWebActivity opens.
package stub.backend;

/**
 * The SMS verification page (GlobalConfig.smsKitUrl). The app opens it with bundleId, country
 * ("+886"; the '+' may arrive as a space), mobile, from and sms_scene (1 register, 3 reset password,
 * 6 bind phone, others as the app passes them). The page asks this server for a code
 * ({@code ?step=send}), checks the code the user types ({@code ?step=verify&code=…}) and hands the
 * access token to the app through the page's JS bridge as {@code onGetTokenResult}
 * ({method, data:{token, mobile, country, code}}), which HSingWebView.handleSmsLogin reads. There is
 * no SMS here: the code is written to the server log and kept for {@link Store#lastSmsCode}.
 * Mobile.register / updatePassword / bindModile take the token as access_token.
 */
final class SmsKit {

    private final Store store;

    SmsKit(Store store) {
        this.store = store;
    }

    Reply serve(Req r) {
        String step = r.param("step", "");
        if (step.isEmpty()) return Reply.html(PAGE);
        int scene = r.intParam("sms_scene", -1);
        String mobile = Store.normalizeMobile(r.param("country"), r.param("mobile"));
        if (mobile == null || !mobile.startsWith("+")) {
            return Reply.fail(Reply.CODE_TOAST, "Please enter the country code and phone number.");
        }
        synchronized (store) {
            switch (step) {
                case "send": {
                    Store.Account holder = store.accountByMobile(mobile);
                    if ((scene == 1 || scene == 6) && holder != null) {
                        return Reply.fail(Reply.CODE_TOAST, "This phone number is already registered.");
                    }
                    if (scene == 3 && holder == null) {
                        return Reply.fail(Reply.CODE_TOAST, "This phone number is not registered.");
                    }
                    String code = store.issueSmsCode(mobile, scene);
                    BackendServer.log("SMS code for " + mobile + " (scene " + scene + "): " + code);
                    return Reply.ok(Json.obj("sent", true, "expires_in", Store.SMS_CODE_TTL));
                }
                case "verify": {
                    Store.SmsToken t = store.verifySmsCode(mobile, scene, r.param("code", "").trim());
                    if (t == null) return Reply.fail(Reply.CODE_TOAST, "The code is wrong or has expired.");
                    String cc = mobile.substring(1, mobile.indexOf('-'));
                    return Reply.ok(Json.obj("token", t.token, "mobile", mobile.substring(mobile.indexOf('-') + 1),
                            "country", "+" + cc, "code", cc));
                }
                default:
                    return Reply.notFound("step " + step);
            }
        }
    }

    /**
     * The page. The bridge object's name is not known to it (the app sets it), so it looks for the
     * window property that has sendMsg.
     */
    private static final String PAGE = String.join("\n",
            "<!DOCTYPE html>",
            "<!-- Stand-in for the backend's SMS verification page (not the real one). -->",
            "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">",
            "<title>Verify your phone</title>",
            "<style>body{font-family:sans-serif;margin:24px}input,button{font-size:16px;margin:6px 0;padding:8px;width:100%;box-sizing:border-box}#msg{color:#c00}</style>",
            "</head><body>",
            "<h3>Verify your phone</h3>",
            "<input id=\"country\" placeholder=\"Country code, e.g. +886\">",
            "<input id=\"mobile\" placeholder=\"Phone number\" inputmode=\"tel\">",
            "<button id=\"send\">Send code</button>",
            "<input id=\"code\" placeholder=\"6-digit code\" inputmode=\"numeric\">",
            "<button id=\"verify\">Verify</button>",
            "<p id=\"msg\"></p>",
            "<script>",
            "function q(){var o={};location.search.substring(1).split('&').forEach(function(p){if(!p)return;var i=p.indexOf('=');",
            "var k=decodeURIComponent(i<0?p:p.substring(0,i));var v=i<0?'':p.substring(i+1);o[k]=decodeURIComponent(v);});return o;}",
            "var args=q();",
            "document.getElementById('country').value=(args.country||'').trim();",
            "document.getElementById('mobile').value=args.mobile||'';",
            "function params(extra){var c=document.getElementById('country').value.trim();if(c&&c[0]!=='+')c='+'+c;",
            "return 'country='+encodeURIComponent(c)+'&mobile='+encodeURIComponent(document.getElementById('mobile').value.trim())",
            "+'&sms_scene='+encodeURIComponent(args.sms_scene||'-1')+(extra||'');}",
            "function call(step,extra,done){var x=new XMLHttpRequest();x.open('GET',location.pathname+'?step='+step+'&'+params(extra));",
            "x.onload=function(){var j=JSON.parse(x.responseText);var s=j.response_status||{};",
            "if(s.code){document.getElementById('msg').textContent=s.error;}else{document.getElementById('msg').textContent='';done(j.response_data);}};x.send();}",
            "function bridge(){for(var k in window){try{var o=window[k];if(o&&typeof o.sendMsg==='function')return o;}catch(e){}}return null;}",
            "document.getElementById('send').onclick=function(){call('send','',function(){document.getElementById('msg').textContent='Code sent.';});};",
            "document.getElementById('verify').onclick=function(){call('verify','&code='+encodeURIComponent(document.getElementById('code').value.trim()),",
            "function(d){var b=bridge();var m=JSON.stringify({method:'onGetTokenResult',data:d,callback:''});",
            "if(b){b.sendMsg(m);}else{document.getElementById('msg').textContent='Verified: '+m;}});};",
            "</script></body></html>");
}
