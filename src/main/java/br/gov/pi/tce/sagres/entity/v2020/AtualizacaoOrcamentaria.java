/*
 * Persists one budget update of a dotação and carries the fixed-width layout that fills it:
 * annotated fields take their values from character slices of a record line, and transient key
 * fields hold the dotação's identifying codes. inicializaTransientes copies those codes back from
 * a loaded dotação along the same property paths the annotations name. getNamedQuery builds a
 * count of stored updates with the same dotação, type, value and reference period, and
 * montaIdentificadorRegistro turns a raw line into a short label for messages. Every setter
 * reports its change through the inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Atualização orçamentária (suplementação, crédito especial, anulação...) de uma dotação.
 * No arquivo, a dotação tem as posições do arquivo de dotações (7 a 66); quando ela não existe, o
 * Importador a cria (criarDotacao), lendo também a classificação nas posições 45 a 50.
 */
@Entity
@Table(name = "Atualizacao_Orcamentaria", schema = "TCE")
@NamedQueries({@NamedQuery(name = "AtualizacaoOrcamentaria.naoDeveExistir", query = "select count(*) from AtualizacaoOrcamentaria obj "
    + "where obj.dotacao = :dotacao and obj.tipoAlteracaoOrcamentaria = :tipoAlteracaoOrcamentaria "
    + "and obj.valor = :valor and obj.anoReferencia = :anoReferencia and obj.mesReferencia = :mesReferencia")})
public class AtualizacaoOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity key generated by the database on insert. It stays null until then and is the only
    // input to hashCode and equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_AtualizacaoOrcamentaria", nullable = false)
    private Integer idAtualizacaoOrcamentaria;

    // Reference year, accepted by the validator only from 2000 to 2020 inclusive. It carries no
    // file-position annotation, so it is filled apart from the line's content.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Reference month, validated to 1..12. Like anoReferencia, it is not read from a file
    // position.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Year of the update, read from positions 7 to 10. These are the same four characters that
    // feed anoDotacao, so the update's year and the year in the dotação key come from one slice of
    // the line.
    @NotNull(message = "O ano da atualização orçamentária é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    @AtributoSimples(inicio = 7, fim = 10, nomeCampo = "Ano da atualização orçamentária")
    private Short ano;

    // Required link to the dotação, loaded lazily. It has no position of its own and is paired
    // with the transient @AtributoChave fields below, whose classeAlvo is Dotacao.
    @NotNull(message = "A dotação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Dotacao", referencedColumnName = "id_Dotacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Dotacao dotacao;

    // The transient fields below are never written to this table. Each annotation names a slice of
    // the line and a property path on Dotacao, and each path matches the getter chain
    // inicializaTransientes follows. For example, acao.tipoAcao.numero for position 36 matches
    // dotacao.getAcao().getTipoAcao().getNumero().
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = Dotacao.class, mapeamento = "ano", nomeCampo = "Ano da dotação")
    private Short anoDotacao;

    // Unit number from positions 11 to 20, ten characters kept as text.
    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = Dotacao.class, mapeamento = "unidadeOrcamentaria.numeroUnidadeOrcamentaria", nomeCampo = "Unidade orçamentária da dotação")
    private String numeroUnidadeOrcamentaria;

    @Transient
    @AtributoChave(inicio = 21, fim = 22, classeAlvo = Dotacao.class, mapeamento = "codigoFuncao.numero", nomeCampo = "Função da dotação")
    private Integer numeroFuncao;

    @Transient
    @AtributoChave(inicio = 23, fim = 25, classeAlvo = Dotacao.class, mapeamento = "codigoSubfuncao.numero", nomeCampo = "Subfunção da dotação")
    private Integer numeroSubfuncao;

    @Transient
    @AtributoChave(inicio = 26, fim = 29, classeAlvo = Dotacao.class, mapeamento = "programa.numeroPrograma", nomeCampo = "Programa da dotação")
    private String numeroPrograma;

    @Transient
    @AtributoChave(inicio = 30, fim = 35, classeAlvo = Dotacao.class, mapeamento = "acao.numero", nomeCampo = "Ação da dotação")
    private String numeroAcao;

    // Single character at position 36, right after the six-character action at 30 to 35.
    // montaIdentificadorRegistro shows both together as its Ação slice.
    @Transient
    @AtributoChave(inicio = 36, fim = 36, classeAlvo = Dotacao.class, mapeamento = "acao.tipoAcao.numero", nomeCampo = "Tipo da ação da dotação")
    private String numeroTipoAcao;

    @Transient
    @AtributoChave(inicio = 37, fim = 42, classeAlvo = Dotacao.class, mapeamento = "relacionamentoFonteRecurso.codigoFonteRecursoUG", nomeCampo = "Fonte de recurso da dotação")
    private String codigoFonteRecursoUG;

    // Positions 61 to 66 split into category (61), nature (62), modality (63-64) and element
    // (65-66). The first three are declared as Integer; the element is kept as String.
    @Transient
    @AtributoChave(inicio = 61, fim = 61, classeAlvo = Dotacao.class, mapeamento = "codigoCategoriaEconomica.numero", nomeCampo = "Categoria econômica da dotação")
    private Integer numeroCategoriaEconomica;

    @Transient
    @AtributoChave(inicio = 62, fim = 62, classeAlvo = Dotacao.class, mapeamento = "codigoNaturezaDespesa.numero", nomeCampo = "Natureza da despesa da dotação")
    private Integer numeroNaturezaDespesa;

    @Transient
    @AtributoChave(inicio = 63, fim = 64, classeAlvo = Dotacao.class, mapeamento = "modalidadeDespesa.numero", nomeCampo = "Modalidade da despesa da dotação")
    private Integer numeroModalidadeDespesa;

    @Transient
    @AtributoChave(inicio = 65, fim = 66, classeAlvo = Dotacao.class, mapeamento = "codigoElementoDespesa.numero", nomeCampo = "Elemento de despesa da dotação")
    private String numeroElementoDespesa;

    // Required type of change, matched on TipoAlteracaoOrcamentaria.numero using positions 67 and
    // 68 as an Integer.
    @NotNull(message = "O tipo da alteração orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoAlteracao", referencedColumnName = "id_TipoAlteracao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 67, fim = 68, classeAlvo = TipoAlteracaoOrcamentaria.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Tipo da alteração orçamentária")
    private TipoAlteracaoOrcamentaria tipoAlteracaoOrcamentaria;

    // Optional link: neither the join column nor the relation is marked mandatory, and no file
    // position fills it.
    @JoinColumn(name = "id_NormaAtualizacao", referencedColumnName = "id_NormaAtualizacao")
    @ManyToOne(fetch = FetchType.LAZY)
    private NormaAtualizacao normaAtualizacao;

    // Amount from positions 69 to 84 (16 characters). The column keeps two decimals within 23
    // digits of precision, leaving at most 21 integer digits.
    @NotNull(message = "O valor da alteração é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Alteracao", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 69, fim = 84, nomeCampo = "Valor da alteração")
    @Somar
    private BigDecimal valor;

    // Required managing unit. It has no file position, so it is supplied apart from the line's
    // content.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public AtualizacaoOrcamentaria() {
    }

    public Integer getIdAtualizacaoOrcamentaria() {
        return idAtualizacaoOrcamentaria;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter stores the new value first and then fires a property change under the field
    // name, carrying the previous and the new value.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public Dotacao getDotacao() {
        return dotacao;
    }

    public void setDotacao(Dotacao newValue) {
        Dotacao oldValue = this.dotacao;
        this.dotacao = newValue;
        changeSupport.firePropertyChange("dotacao", oldValue, newValue);
    }

    public TipoAlteracaoOrcamentaria getTipoAlteracaoOrcamentaria() {
        return tipoAlteracaoOrcamentaria;
    }

    public void setTipoAlteracaoOrcamentaria(TipoAlteracaoOrcamentaria newValue) {
        TipoAlteracaoOrcamentaria oldValue = this.tipoAlteracaoOrcamentaria;
        this.tipoAlteracaoOrcamentaria = newValue;
        changeSupport.firePropertyChange("tipoAlteracaoOrcamentaria", oldValue, newValue);
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal newValue) {
        BigDecimal oldValue = this.valor;
        this.valor = newValue;
        changeSupport.firePropertyChange("valor", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    // The hash uses only the id. Every unsaved instance hashes to 0, and the hash changes once the
    // database assigns the id, which matters for hash-based collections holding the object across
    // an insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdAtualizacaoOrcamentaria() != null ? getIdAtualizacaoOrcamentaria().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Equality rests on the id alone. When both ids are null, neither clause of the test below
        // holds, so two unsaved updates compare equal even with different values. A saved instance
        // compared with an unsaved one gives false in either order.
        if (!(object instanceof AtualizacaoOrcamentaria)) {
            return false;
        }
        AtualizacaoOrcamentaria other = (AtualizacaoOrcamentaria) object;
        if ((this.getIdAtualizacaoOrcamentaria() == null && other.getIdAtualizacaoOrcamentaria() != null) || (this.getIdAtualizacaoOrcamentaria() != null && !this.getIdAtualizacaoOrcamentaria().equals(other.getIdAtualizacaoOrcamentaria()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: an unsaved update of 1500.00 prints "Id: null, valor 1500.00".
        return "Id: " + getIdAtualizacaoOrcamentaria() + ", valor " + getValor();
    }

    public Short getAnoDotacao() {
        return anoDotacao;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public Integer getNumeroFuncao() {
        return numeroFuncao;
    }

    public Integer getNumeroSubfuncao() {
        return numeroSubfuncao;
    }

    public String getNumeroPrograma() {
        return numeroPrograma;
    }

    public String getNumeroAcao() {
        return numeroAcao;
    }

    public String getNumeroTipoAcao() {
        return numeroTipoAcao;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    public Integer getNumeroCategoriaEconomica() {
        return numeroCategoriaEconomica;
    }

    public Integer getNumeroNaturezaDespesa() {
        return numeroNaturezaDespesa;
    }

    public Integer getNumeroModalidadeDespesa() {
        return numeroModalidadeDespesa;
    }

    public String getNumeroElementoDespesa() {
        return numeroElementoDespesa;
    }

    // Refills the transient key fields from the linked dotação, following the same paths named in
    // their annotations; when dotacao is null, the fields keep their current values. Each
    // intermediate object (unit, function, subfunction, program, action, its type, source and
    // expense codes) must be present, since every chain dereferences without a null check. With
    // lazy fetching, these reads go through the persistence context.
    public void inicializaTransientes() {
        if (dotacao != null) {
            anoDotacao = dotacao.getAno();
            numeroUnidadeOrcamentaria = dotacao.getUnidadeOrcamentaria().getNumeroUnidadeOrcamentaria();
            numeroFuncao = dotacao.getCodigoFuncao().getNumero();
            numeroSubfuncao = dotacao.getCodigoSubfuncao().getNumero();
            numeroPrograma = dotacao.getPrograma().getNumeroPrograma();
            numeroAcao = dotacao.getAcao().getNumero();
            numeroTipoAcao = dotacao.getAcao().getTipoAcao().getNumero();
            codigoFonteRecursoUG = dotacao.getRelacionamentoFonteRecurso().getCodigoFonteRecursoUG();
            numeroCategoriaEconomica = dotacao.getCodigoCategoriaEconomica().getNumero();
            numeroNaturezaDespesa = dotacao.getCodigoNaturezaDespesa().getNumero();
            numeroModalidadeDespesa = dotacao.getModalidadeDespesa().getNumero();
            numeroElementoDespesa = dotacao.getCodigoElementoDespesa().getNumero();
        }
    }

    // Ignores this instance and reads from obj, which must be an AtualizacaoOrcamentaria or the
    // cast fails. The query counts stored updates equal on dotação, type, value and reference year
    // and month. ano and unidadeGestora take no part, so updates that differ only there are
    // counted as matches.
    public Query getNamedQuery(Object obj, EntityManager em) {
        AtualizacaoOrcamentaria entity = (AtualizacaoOrcamentaria) obj;
        Query q = em.createNamedQuery("AtualizacaoOrcamentaria.naoDeveExistir");
        q.setParameter("dotacao", entity.getDotacao());
        q.setParameter("tipoAlteracaoOrcamentaria", entity.getTipoAlteracaoOrcamentaria());
        q.setParameter("valor", entity.getValor());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // Labels a raw line using 0-based substring offsets that line up with the annotated positions
    // read as 1-based and inclusive: (10, 20) is positions 11 to 20 (unit), (29, 36) is 30 to 36
    // (action plus its type), (60, 66) is 61 to 66 (category through element), and (66, 68) is 67
    // to 68 (type of change).
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Unidade orçamentária " + row.substring(10, 20) + ", Ação " + row.substring(29, 36) + ", Natureza da despesa " + row.substring(60, 66) + ", Tipo da alteração " + row.substring(66, 68);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
