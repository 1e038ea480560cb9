#!/usr/bin/env python3
"""Writes the ghy data asset from Debian's unicode-data: one tab-separated line per character
(zi, pinyin, py, bushou, bihua, shiyi), every character with a kGB0 value, in kGB0 order.
Usage: make_ghy.py OUTPUT"""
import bz2, glob, os, sys, unicodedata

UNICODE = '/usr/share/unicode'
FIELDS = {'kGB0', 'kHanyuPinyin', 'kMandarin', 'kRSUnicode', 'kTotalStrokes', 'kDefinition'}


def toneless(reading):
    plain = unicodedata.normalize('NFD', reading).replace('u\u0308', 'v')
    return ''.join(c for c in plain if not unicodedata.combining(c))


def main(out):
    props = {}
    for path in sorted(glob.glob(os.path.join(UNICODE, 'Unihan_*.txt.bz2'))):
        with bz2.open(path, 'rt', encoding='utf-8') as f:
            for line in f:
                parts = line.rstrip('\n').split('\t')
                if len(parts) == 3 and parts[1] in FIELDS:
                    props.setdefault(chr(int(parts[0][2:], 16)), {})[parts[1]] = parts[2]
    radicals = {}
    with open(os.path.join(UNICODE, 'CJKRadicals.txt'), encoding='utf-8') as f:
        for line in f:
            parts = [p.strip() for p in line.split('#')[0].split(';')]
            if len(parts) == 3:
                radicals[parts[0]] = chr(int(parts[2], 16))
    rows = sorted((int(p['kGB0']), zi) for zi, p in props.items() if 'kGB0' in p)
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        for _, zi in rows:
            p = props[zi]
            readings = []
            if 'kHanyuPinyin' in p:
                for entry in p['kHanyuPinyin'].split():
                    readings += entry.split(':')[1].split(',')
            else:
                readings = p.get('kMandarin', '').split()
            pinyin = list(dict.fromkeys(readings))
            py = list(dict.fromkeys(toneless(r) for r in pinyin))
            radical = p.get('kRSUnicode', '').split('.')[0]
            strokes = p.get('kTotalStrokes', '0').split()[0]
            f.write('\t'.join([zi, ','.join(pinyin), ','.join(py), radicals.get(radical, ''),
                               strokes, p.get('kDefinition', '')]) + '\n')


if __name__ == '__main__':
    main(sys.argv[1])
