# Stand-in for the rental app's backend (api.php, uploadApi.php, H5 pages, images), which cannot
# be had here. Python 3 standard library only. State comes from seed.json beside this file and is
# kept in memory, so every start begins from the seed. Replies use the app's envelope
# {"errno": "0", "errmsg": ..., "rst": ...}; requests are routed by path and the m= parameter,
# whatever the host name. Payment is billing: the pay channels always answer "not completed".
import argparse, hashlib, json, math, os, random, re, signal, ssl, struct, sys, threading, time, uuid, zlib
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
S = {}
LOCK = threading.Lock()
WEEK = ["周一", "周二", "周三", "周四", "周五", "周六", "周日"]


class Fail(Exception):
    def __init__(self, msg, errno="1"):
        super().__init__(msg)
        self.errno = errno


def ok(rst=None, msg="操作成功", **extra):
    return dict({"errno": "0", "errmsg": msg, "rst": {} if rst is None else rst}, **extra)


def now():
    return int(time.time())


def money(x):
    return "%.2f" % float(x)


def find(items, **kw):
    return next((x for x in items if all(str(x.get(k)) == str(v) for k, v in kw.items())), None)


def need(p, *keys):
    for k in keys:
        if not p.get(k, "").strip():
            raise Fail("缺少参数" + k)


def page(items, p):
    n = int(p.get("page") or 1)
    return items[(n - 1) * 10:n * 10] if n > 0 else []


def seq(name):
    S["seq"][name] = S["seq"].get(name, 0) + 1
    return str(S["seq"][name])


def user(p):
    u = find(S["users"], uuid=p.get("uuid")) if p.get("uuid") else None
    if not u or (p.get("uid") and p["uid"] != u["uid"]):
        raise Fail("请先登录", "2")
    return u


def opt_user(p):
    try:
        return user(p)
    except Fail:
        return None


def cities():
    return S["cities"] + [a for c in S["cities"] for a in c.get("child", [])]


def city_name(cid):
    return (find(cities(), id=cid) or {}).get("name", "")


def car(carid):
    c = find(S["cars"], carid=carid)
    if not c:
        raise Fail("车辆不存在")
    return c


def week(t):
    return WEEK[time.localtime(int(t)).tm_wday]


def days_of(start, end):
    return max(1, math.ceil((int(end) - int(start)) / 86400))


# ---------- accounts ----------
def login_reply(u, msg="登录成功"):
    keys = ["uid", "uuid", "avatar", "realName", "sex", "birthday", "certified", "isdriver"]
    return ok(dict({k: u[k] for k in keys}, is_vip=is_vip(u), mobile=u["phone"]), msg)


def login(p):
    if p.get("phone"):
        u = find(S["users"], phone=p["phone"])
        if not u:
            raise Fail("该手机号尚未注册")
        if u["password"] != p.get("password", "").lower():
            raise Fail("密码错误")
        if p.get("openid") and p.get("type") in ("qq", "wx"):
            u[p["type"]] = p["openid"]
        return login_reply(u)
    need(p, "openid", "type")
    if p["type"] not in ("qq", "wx"):
        raise Fail("不支持的登录方式")
    u = find(S["users"], **{p["type"]: p["openid"]})
    if not u:
        raise Fail("该账号尚未绑定盘房车账号", "4")
    return login_reply(u)


def send_pcode(p):
    need(p, "phone", "type")
    if not re.fullmatch(r"1\d{10}", p["phone"]):
        raise Fail("手机号格式不正确")
    taken = find(S["users"], phone=p["phone"]) is not None
    if p["type"] == "1" and taken:
        raise Fail("该手机号已注册")
    if p["type"] != "1" and not taken:
        raise Fail("该手机号尚未注册")
    code = "%06d" % random.randint(0, 999999)
    S["codes"][p["phone"] + "/" + p["type"]] = code
    sys.stderr.write("SMS to %s: %s\n" % (p["phone"], code))  # the stub stands in for the SMS gateway too
    return ok({"code": code}, "验证码已发送")


def register(p):
    need(p, "phone", "code", "password")
    if find(S["users"], phone=p["phone"]):
        raise Fail("该手机号已注册")
    if S["codes"].get(p["phone"] + "/1") != p["code"]:
        raise Fail("验证码不正确")
    del S["codes"][p["phone"] + "/1"]
    u = {"uid": seq("uid"), "uuid": uuid.uuid4().hex, "phone": p["phone"], "password": p["password"].lower(),
         "realName": "", "sex": "0", "birthday": "0", "avatar": "", "certified": "0", "isdriver": "0",
         "balance": "0.00", "deposit": "0", "qq": "", "wx": ""}
    if p.get("openid") and p.get("type") in ("qq", "wx"):
        u[p["type"]] = p["openid"]
    S["users"].append(u)
    return ok({"uid": u["uid"], "uuid": u["uuid"]}, "注册成功")


def reset_password(p):
    need(p, "phone", "code", "password")
    u = find(S["users"], phone=p["phone"])
    if not u:
        raise Fail("该手机号尚未注册")
    if S["codes"].get(p["phone"] + "/2") != p["code"]:
        raise Fail("验证码不正确")
    del S["codes"][p["phone"] + "/2"]
    u["password"] = p["password"].lower()
    return ok(None, "密码已重置")


def vip_days(u):
    c = find(S["vipcards"], uid=u["uid"])
    return max(0, math.ceil((int(c["expiretime"]) - now()) / 86400)) if c else 0


def is_vip(u):
    return "1" if vip_days(u) > 0 else "0"


def person_info(p):
    u = user(p)
    keys = ["avatar", "realName", "sex", "birthday", "certified", "isdriver", "deposit"]
    return ok(dict({k: u[k] for k in keys}, mobile=u["phone"], tel=S["service_tel"], is_vip=is_vip(u),
                   daysnum=str(vip_days(u)), income=money(u["balance"]), famount=S["deposit_amount"],
                   amount=S["deposit_amount"] if u["deposit"] == "1" else "0.00"))


def update_person_info(p):
    u = user(p)
    fields = {"realname": "realName", "sex": "sex", "birthday": "birthday", "avatar": "avatar"}
    if p.get("key") not in fields:
        raise Fail("不支持修改该资料")
    u[fields[p["key"]]] = p.get("value", "")
    return ok(None, "修改成功")


def certify(field):
    def h(p):
        u = user(p)
        need(p, "realname", "idcard", "front", "back")
        if u[field] in ("1", "2"):
            raise Fail("已提交，无需重复提交")
        u[field] = "1"
        S["certifications"].append(dict(p, uid=u["uid"], kind=field, inputtime=str(now())))
        return ok(None, "提交成功，请等待审核")
    return h


# ---------- places, banners, cars ----------
def city_id(p):
    need(p, "city")
    c = find(S["cities"], name=p["city"].strip().rstrip("市"))
    if not c:
        raise Fail("该城市暂未开通服务")
    return ok({"id": c["id"], "name": c["name"]}, "获取成功", id=c["id"])


def car_row(c):
    return {k: c[k] for k in ("carid", "title", "thumb", "price", "bednum", "people")}


def busy(carid, start, end):
    return any(o["carid"] == carid and o["paytatue"] == "1" and o["statue"] in ("0", "10", "20")
               and int(o["usetime"]) < end and start < int(o["repaytime"]) for o in S["orders"])


def car_list(p):
    cars = S["cars"]
    for k in ("city", "brandid", "purpose", "cartype"):
        if p.get(k) and p[k] != "0":
            cars = [c for c in cars if c[k] == p[k]]
    start, end = int(p.get("starttime") or 0), int(p.get("endtime") or 0)
    if start and end:
        cars = [c for c in cars if not busy(c["carid"], start, end)]
    return ok([car_row(c) for c in page(cars, p)])


def names(kind, value):
    return (find(S[kind], **{kind: value}) or {}).get("name", "")


def car_detail(p):
    need(p, "carid")
    c, u = car(p["carid"]), opt_user(p)
    return ok(dict(car_row(c), truecard=c["truecard"], content=c["content"], config=c["config"], notice=S["notice"],
                   cartype=names("cartype", c["cartype"]), purpose=names("purpose", c["purpose"]),
                   brand=(find(S["brand"], brandid=c["brandid"]) or {}).get("name", ""), city=city_name(c["city"]),
                   images=[{"img": x} for x in c["photos"]], detail=[{"url": x} for x in c["details"]],
                   iscollect="1" if u and find(S["collections"], uid=u["uid"], carid=c["carid"]) else "0"))


def select_car(p):
    need(p, "carid", "starttime", "endtime")
    c, start, end = car(p["carid"]), int(p["starttime"]), int(p["endtime"])
    if end <= start:
        raise Fail("还车时间须晚于取车时间")
    if busy(c["carid"], start, end):
        raise Fail("该时段车辆已被预订")
    d = days_of(start, end)
    return ok(dict(car_row(c), daysnum=str(d), orderamout=money(int(c["price"]) * d),
                   takecity=city_name(p.get("takecity")), backcity=city_name(p.get("backcity"))))


def collect(p):
    u = user(p)
    need(p, "carid")
    state = "0"
    for carid in p["carid"].split(","):
        car(carid)
        hit = find(S["collections"], uid=u["uid"], carid=carid)
        if hit:
            S["collections"].remove(hit)
            state = "0"
        else:
            S["collections"].insert(0, {"uid": u["uid"], "carid": carid})
            state = "1"
    return ok({"iscollect": state}, "收藏成功" if state == "1" else "已取消收藏")


def collections(p):
    u = user(p)
    return ok([car_row(car(x["carid"])) for x in page([x for x in S["collections"] if x["uid"] == u["uid"]], p)])


# ---------- articles, activities, comments ----------
def detail_url(item):
    return "http://server.example/index.php?m=H5.detail&id=" + item["id"]


def comment_count(cid, ctype):
    return len([c for c in S["comments"] if c["id"] == cid and c["type"] == ctype])


def find_row(a):
    return {"aid": a["id"], "title": a["title"], "thumb": a["thumb"], "detail": detail_url(a), "seenum": a["seenum"],
            "starttime": a.get("starttime", ""), "endtime": a.get("endtime", ""),
            "commentnum": str(comment_count(a["id"], a["type"]))}


def content_row(a):
    return {"newsid": a["id"], "title": a["title"], "keywords": a["keywords"], "thumb": a["thumb"],
            "detail": detail_url(a), "seenum": a["seenum"], "commentnum": str(comment_count(a["id"], a["type"]))}


def typed(kind, t):
    return [a for a in S[kind] if a["type"] == t]


def news_info(p):
    return ok({"caraction": [find_row(a) for a in typed("activities", "1")[:3]],
               "memaction": [find_row(a) for a in typed("activities", "2")[:3]],
               "newaction": [find_row(a) for a in typed("articles", "4")[:3]]})


def news_more(p):
    items = typed("articles", "4") if p.get("type") == "4" else typed("activities", p.get("type"))
    return ok([find_row(a) for a in page(items, p)])


def news_list(p):
    return ok([content_row(a) for a in page(typed("articles", p.get("type")), p)])


def search(p):
    kw = p.get("keywords", "").strip()
    if p.get("type") == "2":
        hits = [c for c in S["cars"] if kw in " ".join([c["title"], c["content"], city_name(c["city"]),
                names("cartype", c["cartype"]), names("purpose", c["purpose"])])]
        return ok([car_row(c) for c in page(hits, p)])
    hits = [a for a in S["articles"] if kw in a["title"] + " " + a["keywords"] + " " + a["content"]]
    return ok([content_row(a) for a in page(hits, p)])


def comment_list(p):
    rows = [c for c in S["comments"] if c["id"] == p.get("id") and c["type"] == p.get("type")]
    rows.sort(key=lambda c: -int(c["inputtime"]))
    out = []
    for c in page(rows, p):
        u = find(S["users"], uid=c["uid"]) or {}
        out.append({"avatar": u.get("avatar", ""), "realname": u.get("realName") or "盘房车用户",
                    "contents": c["contents"], "inputtime": c["inputtime"]})
    return ok(out, comnum=str(len(rows)))


def comment(p):
    u = user(p)
    need(p, "id", "type")
    if not p.get("contents", "").strip():
        raise Fail("请输入评论内容")
    S["comments"].append({"id": p["id"], "type": p["type"], "uid": u["uid"], "contents": p["contents"],
                          "inputtime": str(now())})
    return ok(None, "评论成功")


def service_detail(p):
    r = find(S["rules"], id=p.get("id"))
    if not r:
        raise Fail("规则不存在")
    return ok(r)


# ---------- orders, wallet, payment ----------
def debit(o, c):
    end = min(now(), int(o["repaytime"])) if o["statue"] == "10" else int(o.get("backtime", o["repaytime"]))
    rows, t, i = [], int(o["usetime"]), 0
    while o["statue"] != "0" and t < end:
        e, i = min(t + 86400, end), i + 1
        rows.append({"title": "第%d天用车费用" % i, "starttime": str(t), "endtime": str(e),
                     "timeslong": str(math.ceil((e - t) / 3600)), "mileage": str(120 + (int(o["oid"]) * 37 + i * 53) % 200),
                     "amount": money(c["price"])})
        t = e
    return rows


def order_view(o):
    c = car(o["carid"])
    rows = debit(o, c)
    total = money(sum(float(r["amount"]) for r in rows)) if o["statue"] != "0" else o["maybemoney"]
    return c, rows, {"oid": o["oid"], "carid": o["carid"], "orderNo": o["orderNo"], "title": c["title"],
                     "bednum": c["bednum"], "truecard": c["truecard"], "statue": o["statue"], "usetime": o["usetime"],
                     "takeweek": week(o["usetime"]), "takecity": city_name(o["takecity"]),
                     "backcity": city_name(o["backcity"]), "daysnum": o["daysnum"], "maybemoney": o["maybemoney"],
                     "amounttotal": total, "actrueprice": total, "inputtime": o["placetime"]}


def my_order(p):
    u = user(p)
    o = find(S["orders"], oid=p.get("oid"), uid=u["uid"])
    if not o:
        raise Fail("订单不存在")
    return o


def order_list(p):
    u = user(p)
    rows = sorted([o for o in S["orders"] if o["uid"] == u["uid"]], key=lambda o: -int(o["placetime"]))
    return ok([order_view(o)[2] for o in page(rows, p)])


def order_detail(p):
    o = my_order(p)
    c, rows, v = order_view(o)
    keys = ("carid", "title", "thumb", "bednum", "people", "truecard")
    return ok(dict(v, tel=S["service_tel"], car=dict({k: c[k] for k in keys}, purpose=names("purpose", c["purpose"])),
                   thumb=c["thumb"], people=c["people"], purpose=names("purpose", c["purpose"]),
                   repaytime=o["repaytime"], backweek=week(o["repaytime"]), debit=rows,
                   amouttotal=v["actrueprice"], placetime=o["placetime"], paymode=o["paymode"], paytatue=o["paytatue"]))


def settlement(p):
    o = my_order(p)
    if o["statue"] != "10":
        raise Fail("只有进行中的订单可以结算")
    o.update(statue="20", remark=p.get("content", ""), backtime=str(min(now(), int(o["repaytime"]))))
    return ok({"oid": o["oid"], "statue": "20"}, "已提交结算")


def ledger(u, kind, amount, updown):
    S["ledger"].append({"uid": u["uid"], "type": kind, "amount": money(amount), "updown": updown, "incometime": str(now())})


def payments(p):
    u = user(p)
    rows = sorted([x for x in S["ledger"] if x["uid"] == u["uid"]], key=lambda x: -int(x["incometime"]))
    return ok({"deposit": money(u["balance"]), "income": [{k: x[k] for k in ("type", "amount", "updown", "incometime")}
                                                         for x in page(rows, p)]})


def refund(p):
    u = user(p)
    need(p, "realname", "account", "amount")
    try:
        amount = round(float(p["amount"]), 2)
    except ValueError:
        raise Fail("提现金额不正确")
    if amount <= 0 or amount > float(u["balance"]):
        raise Fail("提现金额超出可提现余额" if amount > 0 else "提现金额不正确")
    u["balance"] = money(float(u["balance"]) - amount)
    ledger(u, "提现", amount, "0")
    S["withdrawals"].append({"uid": u["uid"], "realname": p["realname"], "account": p["account"],
                             "amount": money(amount), "type": p.get("type", "1"), "inputtime": str(now())})
    return ok({"deposit": u["balance"]}, "提现申请已提交")


def new_order(u, p):
    need(p, "carid", "starttime", "endtime", "takecity", "backcity")
    q = select_car(p)["rst"]
    if not city_name(p["takecity"]) or not city_name(p["backcity"]):
        raise Fail("取还车城市不正确")
    o = {"oid": seq("oid"), "uid": u["uid"], "carid": p["carid"], "takecity": p["takecity"], "backcity": p["backcity"],
         "usetime": p["starttime"], "repaytime": p["endtime"], "daysnum": q["daysnum"], "maybemoney": q["orderamout"],
         "statue": "0", "paymode": "0", "paytatue": "0", "placetime": str(now())}
    o["orderNo"] = "R%s%06d" % (time.strftime("%Y%m%d"), int(o["oid"]))
    S["orders"].append(o)
    return o["oid"], o["orderNo"], o["maybemoney"]


def pay_order(p):
    u, kind = user(p), p.get("type", "1")
    if kind == "1":
        oid, no, amount = new_order(u, p)
    else:
        if kind == "2":
            opt = find(S["deposit_options"], id=p.get("id"))
            if not opt:
                raise Fail("请选择充值金额")
            amount = opt["amount"]
        elif kind in ("3", "4"):
            amount = S["deposit_amount"] if kind == "3" else S["vip_fee"]
        else:
            raise Fail("不支持的订单类型")
        oid = seq("oid")
        no = "C%s%06d" % (time.strftime("%Y%m%d"), int(oid))
        S["bills"].append({"oid": oid, "orderNo": no, "uid": u["uid"], "type": kind, "amount": amount, "paid": "0"})
    return ok({"oid": oid, "orderNo": no, "amount": amount, "type": kind}, "订单已创建，请支付")


def pay_channel(p):
    u = user(p)
    if not (find(S["orders"], oid=p.get("oid"), uid=u["uid"]) or find(S["bills"], oid=p.get("oid"), uid=u["uid"])):
        raise Fail("订单不存在")
    raise Fail("支付未完成")


# ---------- membership, messages, misc ----------
def member_apply(p):
    u = user(p)
    need(p, "realname", "phone", "region", "address")
    S["applications"].append(dict(p, uid=u["uid"], inputtime=str(now())))
    return ok({"amount": S["vip_fee"]}, "申请已提交，请支付开卡费用")


def bind_card(p):
    u = user(p)
    need(p, "realname", "cardno")
    c = find(S["vipcards"], cardno=p["cardno"].strip())
    if not c:
        raise Fail("会员卡号不存在")
    if c["uid"]:
        raise Fail("该会员卡已被绑定")
    if vip_days(u) > 0:
        raise Fail("您已绑定旅居卡")
    c.update(uid=u["uid"], realname=p["realname"], bindtime=str(now()), expiretime=str(now() + int(c["days"]) * 86400))
    return ok({"cardno": c["cardno"]}, "绑定成功")


def vip_detail(p):
    u = user(p)
    c = find(S["vipcards"], uid=u["uid"])
    if not c or vip_days(u) <= 0:
        raise Fail("尚未绑定旅居卡")
    return ok({"cardno": c["cardno"], "bindtime": c["bindtime"], "expiretime": c["expiretime"],
               "number": str(vip_days(u)), "vipexplain": S["vipexplain"]})


def message_row(m, u):
    return dict(m, is_read="1" if m["id"] in S["reads"].get(u["uid"], []) else "0")


def messages(p):
    u = user(p)
    rows = sorted(S["messages"], key=lambda m: -int(m["inputtime"]))
    return ok([message_row(m, u) for m in page(rows, p)])


def message_detail(p):
    u = user(p)
    m = find(S["messages"], id=p.get("id"))
    if not m:
        raise Fail("消息不存在")
    if m["id"] not in S["reads"].setdefault(u["uid"], []):
        S["reads"][u["uid"]].append(m["id"])
    return ok(message_row(m, u))


def advice(p):
    u = user(p)
    if not p.get("content", "").strip():
        raise Fail("请输入反馈内容")
    S["feedback"].append({"uid": u["uid"], "content": p["content"], "inputtime": str(now())})
    return ok(None, "感谢您的反馈")


API = {
    "login": login, "login.send_pcode": send_pcode, "login.register": register, "login.resetPassword": reset_password,
    "my.personInfo": person_info, "my.updatePersonInfo": update_person_info,
    "my.identification": certify("certified"), "my.driver": certify("isdriver"),
    "linkage.all": lambda p: ok(S["cities"]), "linkage.cityID": city_id,
    "data.ad": lambda p: ok([{"img": b["img"]} for b in S["banners"] if b["cid"] == p.get("cid")]),
    "data.indexIcon": lambda p: ok(S["icons"]),
    "data.brand": lambda p: ok({k: S[k] for k in ("brand", "purpose", "cartype")}),
    "car": lambda p: ok([car_row(c) for c in page([c for c in S["cars"] if not p.get("city") or c["city"] == p["city"]], p)]),
    "car.carlist": car_list, "car.cardetail": car_detail, "car.selectcar": select_car,
    "my.iscollection": collect, "my.collection": collections,
    "news.newsInfo": news_info, "news.more": news_more, "news.newsList": news_list, "news.contents": search,
    "news.commentList": comment_list, "news.comment": comment,
    "news.service": lambda p: ok([{"id": r["id"], "title": r["title"]} for r in S["rules"]]),
    "news.servicedetail": service_detail, "news.camping": lambda p: ok(S["camps"]),
    "order.orderList": order_list, "order.orderDetail": order_detail, "order.settlement": settlement,
    "order.refund": refund, "my.payments": payments, "data.deposit": lambda p: ok(S["deposit_options"]),
    "pay.order": pay_order, "pay.wechatPrepay": pay_channel, "pay.alipay": pay_channel,
    "my.membercard": member_apply, "my.bindcard": bind_card, "my.vipdetail": vip_detail,
    "my.systems": messages, "my.systemsdetail": message_detail, "my.advice": advice,
    "data.visionUpdate": lambda p: ok(S["version"]),
}


# ---------- pages, uploads, images ----------
def html(title, text):
    body = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3>%s</body></html>" % (
        title, title, "".join("<p>%s</p>" % line for line in text.split("\n")))
    return "text/html; charset=utf-8", body.encode()


def page_html(p):
    if p.get("m") == "H5.detail":
        a = find(S["activities"] + S["articles"], id=p.get("id"))
        if a:
            a["seenum"] = str(int(a["seenum"]) + 1)
            return html(a["title"], a["content"])
    key = p.get("f") or p.get("m", "")
    title, text = S["pages"].get(key, ["页面不存在", "没有找到该页面。"])
    return html(title, text)


def upload(p):
    f = p.get("_files", {}).get("imgFile")
    if not f:
        raise Fail("请选择文件")
    if p.get("mode") == "4":
        S["logs"].append(f[1])
        return ok(None, "日志已上传")
    ext = os.path.splitext(f[0])[1].lower() or ".jpg"
    path = "uploads/user/%s%s" % (seq("upload"), ext)
    S["uploads"][path] = f[1]
    return ok(None, "上传成功", url=path)


def png(w, h, rgb):
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)
    raw = (b"\x00" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def image(path):
    if path in S["uploads"]:
        data = S["uploads"][path]
        return ("image/png" if data[:4] == b"\x89PNG" else "image/jpeg"), data
    size = re.search(r"_(\d+)x(\d+)\.\w+$", path)
    w, h = (min(int(size.group(1)), 1600), min(int(size.group(2)), 1600)) if size else (200, 150)
    d = hashlib.md5(path.encode()).digest()
    return "image/png", png(max(w, 1), max(h, 1), [60 + x % 150 for x in d[:3]])


def parse_body(handler):
    length = int(handler.headers.get("Content-Length") or 0)
    body = handler.rfile.read(length) if length else b""
    ctype = handler.headers.get("Content-Type", "")
    params, files = {}, {}
    if ctype.startswith("multipart/"):
        msg = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            if part.get_filename() is not None:
                files[name] = (part.get_filename(), part.get_payload(decode=True) or b"")
            else:
                params[name] = (part.get_payload(decode=True) or b"").decode("utf-8")
    elif body:
        params = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
    return params, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        url = urlsplit(self.path)
        path = re.sub("/+", "/", url.path).lstrip("/")
        p = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        form, files = parse_body(self)
        p.update(form)
        p["_files"] = files
        with LOCK:
            if path.endswith("api.php") and p.get("m") != "h5":
                try:
                    if p.get("m") not in API:
                        raise Fail("未知接口 m=%s" % p.get("m"))
                    reply = API[p["m"]](p)
                except Fail as e:
                    reply = {"errno": e.errno, "errmsg": str(e), "rst": {}}
                except ValueError:
                    reply = {"errno": "1", "errmsg": "参数不正确", "rst": {}}
                ctype, data = "application/json; charset=utf-8", json.dumps(reply, ensure_ascii=False).encode()
            elif path.endswith(".php") and not path.endswith("uploadApi.php"):
                ctype, data = page_html(p)
            elif path.endswith("uploadApi.php"):
                try:
                    reply = upload(p)
                except Fail as e:
                    reply = {"errno": e.errno, "errmsg": str(e), "rst": {}}
                ctype, data = "application/json; charset=utf-8", json.dumps(reply, ensure_ascii=False).encode()
            else:
                ctype, data = image(path)
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_POST = do_GET

    def log_message(self, fmt, *args):
        sys.stderr.write("stub %s %s\n" % (self.command, self.path))


class Server(ThreadingHTTPServer):
    daemon_threads = True
    ctx = None

    def finish_request(self, request, client_address):
        if self.ctx:
            request = self.ctx.wrap_socket(request, server_side=True)
        super().finish_request(request, client_address)

    def handle_error(self, request, client_address):
        sys.stderr.write("stub error: %s\n" % (sys.exc_info()[1],))


def load(path):
    S.clear()
    S.update(json.load(open(path, encoding="utf-8")))
    S.update(codes={}, uploads={}, logs=[], bills=[], applications=[], certifications=[], withdrawals=[], feedback=[], reads={})
    S["seq"] = {"uid": max(int(u["uid"]) for u in S["users"]), "oid": max(int(o["oid"]) for o in S["orders"])}
    hour = now() // 3600 * 3600
    for o in S["orders"]:
        c = car(o["carid"])
        o["usetime"] = str(hour + int(o.pop("start_day")) * 86400)
        o["repaytime"] = str(int(o["usetime"]) + int(o["daysnum"]) * 86400)
        o["placetime"] = str(int(o["usetime"]) - 86400)
        o["maybemoney"] = money(int(c["price"]) * int(o["daysnum"]))
        o["orderNo"] = "R%s%06d" % (time.strftime("%Y%m%d", time.localtime(int(o["placetime"]))), int(o["oid"]))


def alive(pid):
    try:
        with open("/proc/%d/stat" % pid) as f:
            return f.read().rsplit(") ", 1)[1][0] != "Z"
    except FileNotFoundError:
        return False


def main():
    a = argparse.ArgumentParser()
    a.add_argument("--http-port", type=int, default=80)
    a.add_argument("--https-port", type=int, default=443)
    a.add_argument("--cert")
    a.add_argument("--key")
    a.add_argument("--watch-pid", type=int)
    a.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    args = a.parse_args()
    load(args.seed)
    servers = [Server(("127.0.0.1", args.http_port), Handler)]
    if args.https_port and args.cert:
        s = Server(("127.0.0.1", args.https_port), Handler)
        s.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        s.ctx.load_cert_chain(args.cert, args.key)
        servers.append(s)
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    signal.signal(signal.SIGTERM, lambda *x: sys.exit(0))
    print("stub server ready", flush=True)
    while True:
        time.sleep(1)
        if args.watch_pid and not alive(args.watch_pid):
            return


if __name__ == "__main__":
    main()
