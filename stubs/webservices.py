#!/usr/bin/env python3
"""Replacement for the courier's PHP web services under /WebServicesAndroid/, which can't be had
here. It answers the app's calls from webservices.json beside this file.

    python3 stubs/webservices.py [PORT [ACCESS_LOG]]

PORT 0 takes a free port. The first line printed is the server's address, which the app takes
as its "servidor" setting. Each access that log/reg_log.php records is one line of ACCESS_LOG."""
import json, math, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "webservices.json"), encoding="utf-8"))
LOG_FIELDS = ["imei", "marca", "modelo", "operador", "country_iso", "version", "opc", "lat", "lon"]


def agencias(filtro):
    nombres = {c["id_comuna"]: c["nombre"] for c in DATA["comunas"]}
    return [dict(a, comuna=nombres[a["id_comuna"]]) for a in DATA["agencias"] if filtro(a)]


def comunas(region=None):
    regiones = [r for r in DATA["regiones"] if region is None or r["id"] == region]
    region_comu = [{"region": r["id"], "comunas": [{"id_comuna": c["id_comuna"], "nombre": c["nombre"]}
                                                   for c in DATA["comunas"] if c["region"] == r["id"]]}
                   for r in regiones]
    ids = {c["id_comuna"] for rc in region_comu for c in rc["comunas"]}
    return {"regiones": regiones, "region_comu": region_comu, "agencias": agencias(lambda a: a["id_comuna"] in ids)}


def ciudades():
    rutas = DATA["rutas"]
    lista = lambda lado: [{"id": c["id"], "region": c["region"], "nombre": c["nombre"]}
                          for c in DATA["ciudades"] if any(r[lado] == c["id"] for r in rutas)]
    return {"origen": lista("origen"), "destino": lista("destino")}


def distancia_km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 2 * 6371.0 * math.asin(math.sqrt(h))


def agencias_xy(f):
    lat, lon, radio = float(f["lat"]), float(f["lon"]), float(f["radio"])
    return {"agencias": agencias(lambda a: distancia_km(lat, lon, a["lat"], a["lon"]) <= radio)}


def tarifa(f):
    try:
        origen, destino = int(f["ciudadCodigoOrigen"]), int(f["ciudadCodigoDestino"])
        entrega, servicio = int(f["tipoEntrega"]), int(f["tipoServicio"])
        largo, ancho, alto, peso = (float(f[k]) for k in ("largo", "ancho", "alto", "peso"))
    except (KeyError, ValueError):
        return "SIN PARAMETROS"
    ruta = next((r for r in DATA["rutas"] if r["origen"] == origen and r["destino"] == destino), None)
    if ruta is None:
        return "SIN SERVICIO"
    ciudad = next(c for c in DATA["ciudades"] if c["id"] == destino)
    if entrega not in ciudad["entregas"] or servicio not in ciudad["servicios"]:
        return "RESTRICCIONES DESTINO"
    # The weight charged is the larger of the real and the volumetric weight.
    kilos = max(peso, largo * ancho * alto / DATA["factor_volumetrico"])
    tramo = next((t for t in ruta["tramos"] if kilos <= t["hasta_kg"]), None)
    if tramo is None:
        return "SIN SERVICIO"
    valor = tramo["express" if servicio == 1 else "normal"] + (ruta["recargo_domicilio"] if entrega == 2 else 0)
    return str(valor)


class Handler(BaseHTTPRequestHandler):
    access_log = "accesos.log"

    def responder(self, cuerpo, estado=200):
        texto = cuerpo if isinstance(cuerpo, str) else json.dumps(cuerpo)
        self.send_response(estado)
        self.send_header("Content-Type", "text/plain" if isinstance(cuerpo, str) else "application/json")
        self.send_header("Content-Length", str(len(texto.encode())))
        self.end_headers()
        self.wfile.write(texto.encode())

    def do_GET(self):
        if self.path == "/WebServicesAndroid/cotizador/ciudades.php":
            self.responder(ciudades())
        elif self.path == "/WebServicesAndroid/mapa/comunas.php":
            self.responder(comunas())
        else:
            self.responder("", 404)

    def do_POST(self):
        cuerpo = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        f = {k: v[0] for k, v in parse_qs(cuerpo, keep_blank_values=True).items()}
        try:
            if self.path == "/WebServicesAndroid/log/reg_log.php":
                with open(self.access_log, "a", encoding="utf-8") as log:
                    log.write("\t".join(f.get(k, "") for k in LOG_FIELDS) + "\n")
                self.responder("")
            elif self.path == "/WebServicesAndroid/mapa/comunas.php":
                self.responder(comunas(int(f["region"])))
            elif self.path == "/WebServicesAndroid/mapa/agencias_xy.php":
                self.responder(agencias_xy(f))
            elif self.path == "/WebServicesAndroid/busqueda_of/busqueda_of.php":
                orden = next((o for o in DATA["ordenes"] if o["codigo"] == f.get("codigo", "").strip()), None)
                self.responder({"estado": orden["estado"]} if orden else "NOEXISTE")
            elif self.path == "/WebServicesAndroid/cotizador/calculo/tramos_peso.php":
                self.responder({"tarifa": tarifa(f)})
            else:
                self.responder("", 404)
        except (KeyError, ValueError):
            self.responder("", 400)


if __name__ == "__main__":
    if len(sys.argv) > 2:
        Handler.access_log = sys.argv[2]
    servidor = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print("http://127.0.0.1:%d" % servidor.server_port, flush=True)
    servidor.serve_forever()
